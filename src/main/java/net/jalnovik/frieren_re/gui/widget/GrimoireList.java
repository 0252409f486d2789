/*
 * A scrolling list of item entries built on AbstractSelectionList. addItemButton wraps a stack and
 * a callback in an Entry and passes it to m_7085_. Each Entry draws its stack centred in the row,
 * with a translucent square behind it when hovered, and runs its callback on button 0. The
 * narration method is left empty.
 */
package net.jalnovik.frieren_re.gui.widget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSelectionList;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.world.item.ItemStack;

public class GrimoireList extends AbstractSelectionList<GrimoireList.Entry> {
    public GrimoireList(Minecraft mc, int width, int height, int top, int bottom, int itemHeight) {
        super(mc, width, height, top, bottom, itemHeight);
    }

    // 一个简单的条目类
    public class Entry extends AbstractSelectionList.Entry<Entry> {
        private final ItemStack stack;
        private final Runnable onClick;

        public Entry(ItemStack stack, Runnable onClick) {
            this.stack = stack;
            this.onClick = onClick;
        }

        @Override
        public void m_6311_(GuiGraphics graphics, int index, int y, int x, int listWidth, int itemHeight, int mouseX, int mouseY, boolean hovered, float partialTicks) {
            // 绘制物品图标
            int iconX = x + (listWidth - 20) / 2; // 居中显示
            int iconY = y + 2;

            if (hovered) {
                // The highlight extends 2 pixels beyond the icon's top-left corner and uses alpha
                // 0x80.
                graphics.m_280509_(iconX - 2, iconY - 2, iconX + 20, iconY + 20, 0x80FFFFFF);
            }
            graphics.m_280480_(stack, iconX, iconY);

            // 绘制物品装饰（数量等）
            graphics.m_280370_(GrimoireList.this.f_93386_.f_91062_, stack, iconX, iconY);
        }

        @Override
        public boolean m_6375_(double pMouseX, double pMouseY, int pButton) {
            // Only button 0 runs the callback and returns true; any other button returns false
            // without running it.
            if (pButton == 0) { // 左键点击
                onClick.run();
                return true;
            }
            return false;
        }
    }

    public void addItemButton(ItemStack stack, Runnable onClick) {
        this.m_7085_(new Entry(stack, onClick));
    }

    @Override
    public void m_142291_(NarrationElementOutput pNarrationElementOutput) {

    }
}
