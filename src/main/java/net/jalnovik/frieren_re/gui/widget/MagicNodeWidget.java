/*
 * Holds one node of a zoomable magic graph: a string id, a numeric magic id, position, size, a
 * known flag, either an image or an item icon, and a tooltip list set from outside. render scales
 * position and size by zoom, draws a fixed 20x20 frame, then a question-mark texture while the
 * node is unknown or its icon once it is known. isInside and the centre getters use the unscaled
 * node coordinates, so a screen-space pointer must be divided by the zoom to match the drawn node.
 */
package net.jalnovik.frieren_re.gui.widget;

import java.util.List;

import net.jalnovik.frieren_re.custom.mana.MagicDB;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class MagicNodeWidget {
    private final String id;
    private final int magicId;
    private int nodeX;
    private int nodeY;
    private int level;
    private final int size;
    private boolean known;
    private final ResourceLocation imageIcon;
    private final ItemStack itemIcon;
    private final ResourceLocation questionMarkIcon = new ResourceLocation("frieren_re", "textures/screens/question_mark.png");
    private final ResourceLocation NODE_FRAME = new ResourceLocation("frieren_re", "textures/screens/node_frame.png");
    private List<Component> tooltipList;

    public MagicNodeWidget(String id, int magicId, int nodeX, int nodeY, int level, int size, boolean known, ResourceLocation imageIcon) {
        this.id = id;
        this.magicId = magicId;
        this.nodeX = nodeX;
        this.nodeY = nodeY;
        this.level = level;
        this.size = size;
        this.known = known;
        this.imageIcon = imageIcon;
        this.itemIcon = null;
    }

    /**
     * The MagicDB overloads store only magicID.getId(), so the node keeps an int id whichever
     * constructor is used.
     */
    public MagicNodeWidget(String id, MagicDB magicID, int nodeX, int nodeY, int level, int size, boolean known, ResourceLocation imageIcon) {
        this.id = id;
        this.magicId = magicID.getId();
        this.nodeX = nodeX;
        this.nodeY = nodeY;
        this.level = level;
        this.size = size;
        this.known = known;
        this.imageIcon = imageIcon;
        this.itemIcon = null;
    }

    /**
     * The item-icon constructors leave imageIcon null, so render reaches the item branch.
     */
    public MagicNodeWidget(String id, int magicId, int nodeX, int nodeY, int level, int size, boolean known, ItemStack item) {
        this.id = id;
        this.magicId = magicId;
        this.nodeX = nodeX;
        this.nodeY = nodeY;
        this.level = level;
        this.size = size;
        this.known = known;
        this.imageIcon = null;
        this.itemIcon = item;
    }
    public MagicNodeWidget(String id, MagicDB magicID, int nodeX, int nodeY, int level, int size, boolean known, ItemStack item) {
        this.id = id;
        this.magicId = magicID.getId();
        this.nodeX = nodeX;
        this.nodeY = nodeY;
        this.level = level;
        this.size = size;
        this.known = known;
        this.imageIcon = null;
        this.itemIcon = item;
    }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float delta, double zoom) {
        int drawX = (int)(nodeX * zoom);
        int drawY = (int)(nodeY * zoom);
        // Each cast truncates: size 16 draws at 24 with zoom 1.5 and at 4 with zoom 0.3.
        int drawSize = (int)(size * zoom);

        // The frame is always 20 pixels and sits 2 up and left of the scaled position, whatever
        // the zoom; at zoom 1 it surrounds a size-16 node with a 2-pixel margin.
        graphics.m_280163_(NODE_FRAME, drawX - 2, drawY - 2, 0, 0, 20, 20,20, 20);

        if (!known) {
            // Unknown nodes show only the question mark, never their own icon.
            graphics.m_280163_(questionMarkIcon, drawX, drawY, 0, 0, drawSize, drawSize, drawSize, drawSize);
        } else {
            // The image icon wins when set; with both icons null, only the frame is drawn.
            if (imageIcon != null) {
                graphics.m_280163_(imageIcon, drawX, drawY, 0, 0, drawSize, drawSize, drawSize, drawSize);
            } else if (itemIcon != null) {
                // The item is drawn at the scaled position without drawSize, so its icon size does
                // not follow the zoom.
                graphics.m_280480_(itemIcon, drawX, drawY);
            }
        }
    }

    public void setTooltipList(List<Component> list) {
        this.tooltipList = list;
    }

    public List<Component> getTooltipList() {
        return tooltipList;
    }

    public boolean isInside(double px, double py) {
        // Half-open square: a node at (10, 10) with size 16 accepts 10 up to, but not including,
        // 26 on each axis.
        return px >= nodeX && px < nodeX + size && py >= nodeY && py < nodeY + size;
    }

    public String getNodeId() {
        return id;
    }
    public int getMagicId() {return magicId;}

    public int getCenterX() {
        // Integer division, so size 15 puts the centre 7 pixels in.
        return nodeX + size / 2;
    }
    public int getCenterY() {
        return nodeY + size / 2;
    }
    public int getNodeX() { return nodeX; }
    public int getNodeY() {
        return nodeY;
    }
    public void setPosition(int pX, int pY) {
        this.nodeX = pX;
        this.nodeY = pY;
    }

    public boolean getKnown () {
        return known;
    }
    public void setKnown(boolean set) {
        this.known = set;
    }
}
