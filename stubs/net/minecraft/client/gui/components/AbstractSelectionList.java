// Stand-in for Minecraft's AbstractSelectionList: a vertical list of entries that renders and clicks them by row.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarrationElementOutput;

public abstract class AbstractSelectionList<E extends AbstractSelectionList.Entry<E>> implements Renderable, GuiEventListener {
    protected final Minecraft f_93386_;
    private static final int ROW_WIDTH = 220;
    private final int itemHeight;
    private final List<E> children = new ArrayList<>();
    private final int width;
    private final int y0;
    private final int y1;

    public AbstractSelectionList(Minecraft minecraft, int width, int height, int y0, int y1, int itemHeight) {
        this.f_93386_ = minecraft;
        this.width = width;
        this.y0 = y0;
        this.y1 = y1;
        this.itemHeight = itemHeight;
    }

    protected int m_7085_(E entry) {
        children.add(entry);
        return children.size() - 1;
    }

    private int rowLeft() { return width / 2 - ROW_WIDTH / 2 + 2; }

    /**
     * Applies no scroll offset, unlike the game's list, which adds its scroll amount when it finds
     * the row under the mouse.
     */
    private int rowAt(double mouseX, double mouseY) {
        int row = Math.floorDiv((int) Math.floor(mouseY - y0 - 4), itemHeight);
        return mouseX >= rowLeft() && mouseX < rowLeft() + ROW_WIDTH && mouseY >= y0 && mouseY < y1 && row >= 0 && row < children.size() ? row : -1;
    }

    /**
     * Draws only the entries, with no background, scrollbar or selection highlight as the game's
     * list draws.
     */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int hovered = rowAt(mouseX, mouseY);
        for (int i = 0; i < children.size(); i++) {
            int top = y0 + 4 + i * itemHeight;
            if (top + itemHeight >= y0 && top <= y1) children.get(i).m_6311_(graphics, i, top, rowLeft(), ROW_WIDTH, itemHeight - 4, mouseX, mouseY, i == hovered, partialTick);
        }
    }

    /**
     * Passes the click to the entry on that row but does not focus it or start a drag, as the
     * game's list does when the entry accepts the click.
     */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        int row = rowAt(mouseX, mouseY);
        return row >= 0 && children.get(row).m_6375_(mouseX, mouseY, button);
    }

    public boolean m_5953_(double mouseX, double mouseY) { return mouseY >= y0 && mouseY <= y1 && mouseX >= 0 && mouseX <= width; }

    public void m_142291_(NarrationElementOutput output) {}

    public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
        public abstract void m_6311_(GuiGraphics graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovered, float partialTick);
    }
}
