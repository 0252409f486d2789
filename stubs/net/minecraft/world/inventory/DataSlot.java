// Stand-in for Minecraft's DataSlot: one int value of a menu, standalone or backed by a ContainerData entry.
package net.minecraft.world.inventory;

public abstract class DataSlot {
    public abstract int m_6501_();

    public abstract void m_6422_(int value);

    public static DataSlot m_39401_() {
        return new DataSlot() {
            private int value;

            @Override public int m_6501_() { return value; }

            @Override public void m_6422_(int v) { value = v; }
        };
    }

    public static DataSlot m_39406_(ContainerData data, int index) {
        return new DataSlot() {
            @Override public int m_6501_() { return data.m_6413_(index); }

            @Override public void m_6422_(int v) { data.m_8050_(index, v); }
        };
    }
}
