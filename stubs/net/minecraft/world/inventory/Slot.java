// Stand-in for Minecraft's Slot (with Forge's getSlotIndex): one slot of a Container shown in a menu (positions are not kept).
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int slot;
    private final Container container;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
    }

    public int getSlotIndex() { return slot; }

    public boolean m_5857_(ItemStack stack) { return true; }

    public ItemStack m_7993_() { return container.m_8020_(slot); }

    public boolean m_6657_() { return !m_7993_().m_41619_(); }

    public void m_5852_(ItemStack stack) {
        container.m_6836_(slot, stack);
        m_6654_();
    }

    public void m_6654_() { container.m_6596_(); }

    public int m_6641_() { return container.m_6893_(); }

    public int m_5866_(ItemStack stack) { return Math.min(m_6641_(), stack.m_41741_()); }

    /**
     * Splits the stack in place, where the game's slot asks the container to remove items, so
     * container removal overrides are bypassed.
     */
    public ItemStack m_6201_(int amount) {
        ItemStack taken = m_7993_().m_41620_(amount);
        m_6654_();
        return taken;
    }

    public void m_142406_(Player player, ItemStack stack) { m_6654_(); }

    public boolean m_6659_() { return true; }
}
