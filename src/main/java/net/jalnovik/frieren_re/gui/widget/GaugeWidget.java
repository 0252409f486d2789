/*
 * Draws a ratio as a bordered rectangular gauge. render first passes four one-pixel border strips,
 * then a background rectangle inside them, then hands the fill to renderVertical or
 * renderHorizontal; each of these passes corner pairs with an ARGB colour to m_280509_. The
 * constructor sets geometry and orientation, and setColors returns this so it can be chained after
 * construction. A ratio above 1 adds a second rectangle in the overflow colour that lies outside
 * the outer box.
 */
package net.jalnovik.frieren_re.gui.widget;

import net.minecraft.client.gui.GuiGraphics;

public class GaugeWidget {
    public enum Orientation { HORIZONTAL, VERTICAL }
    private int x, y, width, height;
    private Orientation orientation;

    // ========= 颜色配置 =========
    private int filledColor = 0xFF00FF00;   // 正常填充（绿色）
    private int overflowColor = 0xFFFFD700; // 超过 100%（金色）
    private int backgroundColor = 0x00000000; // 背景（透明）
    private int borderColor = 0xFF000000;     // 边框（黑）

    // 构造函数
    public GaugeWidget(int x, int y, int width, int height, Orientation orientation) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.orientation = orientation;
    }

    // 设置颜色（可选）
    public GaugeWidget setColors(int filled, int overflow, int background, int border) {
        this.filledColor = filled;
        this.overflowColor = overflow;
        this.backgroundColor = background;
        this.borderColor = border;
        return this;
    }

    // === 渲染函数 ===
    public void render(GuiGraphics guiGraphics, float ratio) {
        // 绘制边框
        renderBorder(guiGraphics);

        // 内部区域供填充使用（去掉边框）
        int innerX = x + 1;
        int innerY = y + 1;
        // Clamped at zero so a gauge one or two pixels wide gets an empty inner area instead of a
        // negative span.
        int innerWidth = Math.max(0, width - 2);
        int innerHeight = Math.max(0, height - 2);

        // 绘制背景
        guiGraphics.m_280509_(innerX, innerY, innerX + innerWidth, innerY + innerHeight, backgroundColor);

        // Zero or negative ratios stop here, after the border and background, so no fill rectangle
        // is drawn.
        if (ratio <= 0) return;

        // Any value other than VERTICAL, null included, takes the horizontal path.
        if (this.orientation == Orientation.VERTICAL) {
            renderVertical(guiGraphics, ratio, innerX, innerY, innerWidth, innerHeight);
        } else {
            renderHorizontal(guiGraphics, ratio, innerX, innerY, innerWidth, innerHeight);
        }
    }

    /**
     * Top and bottom strips span the full width, and the side strips run only between them (y + 1
     * to y + height - 1), so each corner pixel is covered once.
     */
    private void renderBorder(GuiGraphics guiGraphics) {
        // 上边框
        guiGraphics.m_280509_(x, y, x + width, y + 1, borderColor);
        // 下边框
        guiGraphics.m_280509_(x, y + height - 1, x + width, y + height, borderColor);
        // 左边框
        guiGraphics.m_280509_(x, y + 1, x + 1, y + height - 1, borderColor);
        // 右边框
        guiGraphics.m_280509_(x + width - 1, y + 1, x + width, y + height - 1, borderColor);
    }

    private void renderVertical(GuiGraphics guiGraphics, float ratio, int ix, int iy, int iW, int iH) {
        // The cast truncates: with iH = 18 and ratio 1.5, the total is 27, the normal part is
        // clamped to 18 and the overflow is 9.
        int totalFillHeight = (int)(iH * ratio);
        int normalFillHeight = Math.min(totalFillHeight, iH);

        // The fill grows upward from the inner bottom edge.
        int normalTopY = iy + iH - normalFillHeight;

        // 填充正常区域
        guiGraphics.m_280509_(ix, normalTopY, ix + iW, (iy + iH), filledColor);

        // 用另一种颜色标示超出的部分
        if (ratio > 1.0f) {
            int overflowHeight = totalFillHeight - iH;
            // The overflow strip is measured from the outer top y and extends upward by the
            // overflow height, using the outer x and width, so it sits above the border rather
            // than inside it.
            int overflowBottomY = y;
            int overflowTopY = y - overflowHeight;

            guiGraphics.m_280509_(x, overflowTopY, x + width, overflowBottomY, overflowColor);
        }
    }

    private void renderHorizontal(GuiGraphics guiGraphics, float ratio, int ix, int iy, int iW, int iH) {
        int totalFillWidth = (int)(iW * ratio);
        int normalWidth = Math.min(totalFillWidth, iW);

        // 填充正常区域
        guiGraphics.m_280509_(ix, iy, ix + normalWidth, iy + iH, filledColor);

        // 超过部分
        if (ratio > 1.0f) {
            int overflowWidth = totalFillWidth - iW;
            // Overflow starts at the outer right edge and extends rightward. For example, width 50
            // gives iW 48, and ratio 1.25 gives a total of 60 and an overflow of 12, covering x +
            // 50 to x + 62 over the full outer height.
            int startX = x + width;

            guiGraphics.m_280509_(startX, y, startX + overflowWidth, y + height, overflowColor);
        }
    }
}
