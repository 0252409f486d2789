// Stand-in for Minecraft's FireworkRocketItem: the rocket item and its explosion shapes.
package net.minecraft.world.item;

public class FireworkRocketItem extends Item {
    public FireworkRocketItem(Properties properties) { super(properties); }

    public enum Shape {
        SMALL_BALL, LARGE_BALL, STAR, CREEPER, BURST;

        public int getId() { return ordinal(); }
    }
}
