/*
 * Draws a vertical list of fixed-height rows, each with an item icon, title and description,
 * clipped to the widget box and shifted by a scroll offset. Entry holds one row's data plus an
 * unlocked flag; while locked, its display getters return placeholders, the row shows a
 * question-mark texture, and click does nothing. Rendering, row hit-testing on click and wheel
 * scrolling all derive row positions from scrollOffset and ENTRY_HEIGHT, so the three stay aligned
 * as long as every row is 28 pixels tall.
 */
package net.jalnovik.frieren_re.gui.widget;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class ScrollableItemListWidget extends AbstractWidget {
    /**
     * Texture drawn in place of the item icon for locked entries.
     */
    private static ResourceLocation UNKNOWN = new ResourceLocation("frieren_re", "textures/screens/question_mark.png");
    public static class Entry {
        public final ItemStack stack;
        public final Component title;
        public final Component description;
        public final Consumer<Entry> onClick;
        /**
         * Starts locked; the owner must call setUnlocked(true) to reveal the real stack, title and
         * description.
         */
        private boolean unlocked = false;

        private static final Component HIDDEN_TITLE = Component.m_237113_("???");
        private static final Component HIDDEN_DESCRIPTION = Component.m_237113_("Unlock to view");

        public Entry(ItemStack stack, Component title, Component description, Consumer<Entry> onClick) {
            this.stack = stack;
            this.title = title;
            this.description = description;
            this.onClick = onClick;
        }

        public void setUnlocked(boolean setBool) {
            this.unlocked = setBool;
        }

        public boolean isUnlocked() {
            return unlocked;
        }

        public ItemStack getDisplayStack() {
            return unlocked ? stack : ItemStack.f_41583_;
        }

        public Component getDisplayTitle() {
            return unlocked ? title : HIDDEN_TITLE;
        }

        public Component getDisplayDescription() {
            return unlocked ? description : HIDDEN_DESCRIPTION;
        }

        public void click() {
            // Runs the callback only when unlocked; a null onClick is allowed and ignored.
            if (unlocked && onClick != null) {
                onClick.accept(this);
            }
        }
    }

    private final List<Entry> entries = new ArrayList<>();
    /**
     * Own copies of the bounds, set only in the constructor; drawing, clipping, row hover and
     * scroll limits read these.
     */
    private int x, y, width, height;
    /**
     * Pixels scrolled from the top, kept between 0 and max(0, rows * 28 - height) by the wheel
     * handler.
     */
    private int scrollOffset = 0;

    private static final int ENTRY_HEIGHT = 28;
    private static final int ICON_SIZE = 16;
    public ScrollableItemListWidget(int x, int y, int width, int height) {
        super(x, y, width, height, Component.m_237119_());
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void addEntry(Entry entry) {
        entries.add(entry);
    }

    public Entry getEntry(int id) {
        // Indexes in insertion order; an out-of-range id throws from List.get.
        return entries.get(id);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        PoseStack poseStack = graphics.m_280168_();
        poseStack.m_85836_();

        // 1. 设置裁剪区域（只显示范围内的内容）
        graphics.m_280588_(x, y, x + width, y + height);

        // Draws only rows overlapping the view; e.g. scrollOffset 40 and height 100 give rows 1 up
        // to min(size, 140 / 28 + 1 = 6), the +1 covering a partly visible last row.
        int visibleStart = scrollOffset / ENTRY_HEIGHT;
        int visibleEnd = Math.min(entries.size(), (scrollOffset + height) / ENTRY_HEIGHT + 1);

        Minecraft mc = Minecraft.m_91087_();
        for (int i = visibleStart; i < visibleEnd; i++) {
            Entry entry = entries.get(i);

            // Row i starts i * 28 pixels down the content and moves up by the scroll amount.
            int itemY = y + (i * ENTRY_HEIGHT) - scrollOffset;
            // Both edges are inclusive, so a mouse on the shared line between two rows highlights
            // both.
            boolean hovered = mouseX >= x && mouseX <= x + width &&
                    mouseY >= itemY && mouseY <= itemY + ENTRY_HEIGHT;

            // 背景
            int bgColor = hovered ? 0xFF909090 : 0xFF696969;
            int graColor = hovered ? 0xFF707070 : 0xFF494949;
            // Fills the row, then the darker 18x18 icon backdrop from x+3 to x+21, then 1-pixel
            // top/bottom and 2-pixel side borders over it.
            graphics.m_280509_(x, itemY, x + width, itemY + ENTRY_HEIGHT, bgColor);

            // 2. 绘制左侧图标背景
            graphics.m_280509_(x + 3, itemY + 3, x + 5 + ICON_SIZE, itemY + 5 + ICON_SIZE, 0xFF404040);

            // 3. 绘制边框
            int borderColor = 0xFF151515;
            // 上边框
            graphics.m_280509_(x, itemY, x + width, itemY + 1, borderColor);
            // 下边框
            graphics.m_280509_(x, itemY + ENTRY_HEIGHT - 1, x + width, itemY + ENTRY_HEIGHT, borderColor);
            // 左边框
            graphics.m_280509_(x, itemY, x + 2, itemY + ENTRY_HEIGHT, borderColor);
            // 右边框
            graphics.m_280509_(x + width - 2, itemY, x + width, itemY + ENTRY_HEIGHT, borderColor);

            // 4. 绘制图标（居中在背景框中）
            if (entry.isUnlocked()) {
                graphics.m_280480_(entry.getDisplayStack(), x + 4, itemY + 4);
            } else {
                // Draws the whole 16x16 question-mark texture at the same spot the item icon uses,
                // inside the backdrop.
                graphics.m_280411_(UNKNOWN, x + 4, itemY + 4, 16, 16, 0F, 0F, 16, 16, 16, 16);
            }

            // 5. 绘制标题（距离图标有间距）
            graphics.m_280614_(mc.f_91062_, entry.getDisplayTitle(),
                    x + ICON_SIZE + 10, itemY + 4, 0xFFFFFF, false);

            // 6. 绘制描述（靠左对齐，距离标题有间距）
            graphics.m_280614_(mc.f_91062_, entry.getDisplayDescription(),
                    x + ICON_SIZE + 10, itemY + 14, 0xAAAAAA, false);
        }

        // 禁用裁剪区域
        graphics.m_280618_();
        poseStack.m_85849_();
    }

    @Override
    protected void m_87963_(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {

    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (!this.m_5953_(mouseX, mouseY)) return false;

        // Maps the click back to a content row; e.g. mouseY 90, y 50, scrollOffset 20 gives 60 /
        // 28 = 2. The range check drops clicks below the last row.
        int index = (int) ((mouseY - y + scrollOffset) / ENTRY_HEIGHT);
        if (index >= 0 && index < entries.size()) {
            Entry entry = entries.get(index);
            entry.click();
            // Reports whether the entry is unlocked, so clicks on locked rows count as not
            // handled.
            return entry.isUnlocked();
        }
        return false;
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (!this.m_5953_(mouseX, mouseY)) return false;

        // Each wheel unit moves 12 pixels and a positive delta scrolls toward the top. The result
        // is clamped so the last row cannot rise above the bottom edge; e.g. 10 rows in height 100
        // give maxOffset 280 - 100 = 180.
        scrollOffset -= (int) (delta * 12);
        int maxOffset = Math.max(0, entries.size() * ENTRY_HEIGHT - height);
        if (scrollOffset < 0) scrollOffset = 0;
        if (scrollOffset > maxOffset) scrollOffset = maxOffset;
        return true;
    }

    @Override
    protected void m_168797_(NarrationElementOutput pNarrationElementOutput) {

    }
}
