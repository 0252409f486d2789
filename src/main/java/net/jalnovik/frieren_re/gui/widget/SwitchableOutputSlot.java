/*
 * An output-only slot for the wand crafting table menu. It refuses any item placed in it. Taking
 * an item first tells the block entity to clean up, then runs the inherited take logic. The tab
 * field inherited from SwitchableSlot decides which cleanup runs.
 */
package net.jalnovik.frieren_re.gui.widget;

import net.jalnovik.frieren_re.block.entity.WandCraftingTableBlockEntity;
import net.jalnovik.frieren_re.gui.menu.WandCraftingTableMenu;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;

public class SwitchableOutputSlot extends SwitchableSlot {
    private final WandCraftingTableBlockEntity blockEntity;

    public SwitchableOutputSlot(WandCraftingTableMenu menu, WandCraftingTableBlockEntity blockEntity, ItemStackHandler handler, int index, int x, int y, int tab) {
        super(menu, handler, index, x, y, tab);
        this.blockEntity = blockEntity;
    }

    @Override
    public boolean m_5857_(ItemStack stack) {
        return false;
    }

    // 取出物品时：Tab A 结果槽（6）消耗材料并清空，Tab B 清空被取出的槽
    @Override
    public void m_142406_(Player player, ItemStack stack) {
        // On tab 0 only slot index 6 consumes the tab A inputs and then clears the result; other
        // tab 0 slots do nothing extra. On tab 1, any slot clears its own index in result B.
        if (tab == 0 && getSlotIndex() == 6) {
            blockEntity.consumeTabAInputs();
            blockEntity.clearResultSlotA();
        } else if (tab == 1) {
            blockEntity.clearResultSlotB(getSlotIndex());
        }
        // The cleanup runs before super.m_142406_, so the block entity is already updated when the
        // parent's take handling runs.
        super.m_142406_(player, stack);
    }
}
