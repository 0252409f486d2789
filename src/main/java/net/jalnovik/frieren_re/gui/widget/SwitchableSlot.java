/*
 * A slot backed by an item handler that is active only while the menu's current tab equals the tab
 * it was built with. The tab field is protected so subclasses can branch on it.
 */
package net.jalnovik.frieren_re.gui.widget;

import net.jalnovik.frieren_re.gui.menu.WandCraftingTableMenu;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

public class SwitchableSlot extends SlotItemHandler {
    private final WandCraftingTableMenu menu;
    protected final int tab;

    public SwitchableSlot(WandCraftingTableMenu menu, ItemStackHandler handler, int index, int x, int y, int tab) {
        super(handler, index, x, y);
        this.menu = menu;
        this.tab = tab;
    }

    // 只在所属的页签显示时有效
    @Override
    public boolean m_6659_() {
        return menu.getCurrentTab() == tab;
    }
}
