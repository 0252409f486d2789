/*
 * Shows a pannable node graph: a tiled background, connector lines between nodes looked up by id,
 * and the nodes themselves, all drawn inside a clipped rectangle and shifted by a drag offset.
 * addNode and addConnection fill two lists that rendering reads every frame. Connections name
 * nodes by id, so an id with no matching node just skips that line. Left-button drags inside the
 * bounds move offsetX/offsetY within the pan limits. A click is mapped back into the shifted
 * content space to find a node, which reaches the onNodeClicked callback only when it is known.
 */
package net.jalnovik.frieren_re.gui.widget;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class PannableWidget extends AbstractWidget {
    private final List<MagicNodeWidget> nodeList = new ArrayList<>();
    private final List<Pair<String, String>> connections = new ArrayList<>();

    // 平移相关
    private double offsetX = 0;
    private double offsetY = 0;
    /**
     * Own copy of the screen position; the scissor box, the translation, click mapping and
     * isInside all use pX/pY rather than the base widget's position.
     */
    private int pX = 0, pY = 0;
    /**
     * Never changed from 1.0 in this class, so the divisions by zoom in tiling and click mapping
     * leave values as they are.
     */
    private double zoom = 1.0D;
    private int gui_scale = 1;
    private boolean dragging = false;
    private double lastMouseX, lastMouseY;
    private final ResourceLocation BG_TEXTURE;
    private final Consumer<MagicNodeWidget> onNodeClicked;
    /**
     * Default pan range is ±1000 on each axis until setPanLimits replaces it; drags are clamped
     * into these bounds per axis.
     */
    private double minOffsetX = -1000;
    private double maxOffsetX = 1000;
    private double minOffsetY = -1000;
    private double maxOffsetY = 1000;
    private int centerX, centerY;

    public PannableWidget(int pX, int pY, int pWidth, int pHeight, int GuiScale, ResourceLocation backgroundTexture, Consumer<MagicNodeWidget> onNodeClicked) {
        super(pX, pY, pWidth, pHeight, Component.m_237119_());
        BG_TEXTURE = backgroundTexture;
        this.gui_scale = GuiScale;
        this.pX = pX;
        this.pY = pY;
        this.f_93618_ = pWidth;
        this.f_93619_ = pHeight;
        this.onNodeClicked = onNodeClicked;

        // Half the widget size, used by addNode so node coordinates are measured from the widget
        // center.
        this.centerX = pWidth / 2;
        this.centerY = pHeight / 2;
    }

    public void setPanLimits(double minX, double maxX, double minY, double maxY) {
        this.minOffsetX = minX;
        this.maxOffsetX = maxX;
        this.minOffsetY = minY;
        this.maxOffsetY = maxY;
    }

    // 添加节点
    public void addNode(MagicNodeWidget node) {
        // Node coordinates are relative to the center, moved 8 up and left; e.g. width 200 gives
        // centerX 100, so a node at x 0 is placed at 92.
        node.setPosition(node.getNodeX() + centerX - 8, node.getNodeY() + centerY - 8);
        nodeList.add(node);
    }

    // 添加连线
    public void addConnection(String fromId, String toId) {
        connections.add(Pair.of(fromId, toId));
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {

        Minecraft mc = Minecraft.m_91087_();
        double scale = mc.m_91268_().m_85449_();

        int scissorX = (int)(pX * scale);
        // Converts the GUI-space box to framebuffer pixels, flipping y by subtracting from the
        // window's m_85442_ value; e.g. pY 20, height 100, scale 2 and a value of 480 give 480 -
        // 200 - 40 = 240.
        int scissorY = (int)(mc.m_91268_().m_85442_() - (pY + f_93619_) * scale);
        int scissorW = (int)(f_93618_ * scale);
        int scissorH = (int)(f_93619_ * scale);

        // Pushed before the translate and popped at the end, so the pan shift does not carry into
        // later drawing.
        graphics.m_280168_().m_85836_();

        RenderSystem.enableScissor(scissorX, scissorY, scissorW, scissorH);

        // 平移
        graphics.m_280168_().m_85837_(pX + offsetX, pY + offsetY, 0);


        // Everything below is drawn after translating by pX/pY plus the offset, so background,
        // lines and nodes move together.
        drawTiledBackground(graphics, BG_TEXTURE);  // 画平铺背景
        // Connections are drawn before nodes so the nodes are painted over the line ends.
        for (Pair<String, String> pair : connections) {
            MagicNodeWidget from = getNodeById(pair.getFirst());
            MagicNodeWidget to = getNodeById(pair.getSecond());
            if (from != null && to != null) {
                drawLine(graphics, from.getCenterX(), from.getCenterY(), to.getCenterX(), to.getCenterY(), 0xFFF0F0F0);
            }
        }
        for (MagicNodeWidget node : nodeList) {
            node.render(graphics, mouseX, mouseY, partialTick, zoom);
        }

        RenderSystem.disableScissor();
        graphics.m_280168_().m_85849_();
    }

    // 绘制一条直线（简单风格线）
    private void drawLine(GuiGraphics graphics, int x1, int y1, int x2, int y2, int color) {
        // Routes the connector through the x midpoint: horizontal pieces from each end to segment
        // at y1 and y2, joined by a vertical piece at segment; e.g. (0,0) to (40,20) turns at x
        // 20.
        int segment = (x1 + x2) / 2;
        graphics.m_280656_(x1, segment, y1, color);
        graphics.m_280656_(x2, segment, y2, color);
        graphics.m_280315_(segment, y1, y2, color);
    }

    // 绘制平铺背景
    private void drawTiledBackground(GuiGraphics graphics, ResourceLocation BG_TEXTURE) {
        int tileSize = 32;
        // Tile range covers the visible content area plus two tiles of margin per side; e.g.
        // offsetX 100 gives -100 / 32 - 2 = -3 - 2 = -5, since Java division truncates toward
        // zero, which the margin absorbs.
        int xStart = (int)(-offsetX) / tileSize - 2;
        int yStart = (int)(-offsetY) / tileSize - 2;
        int xEnd = (int)((this.f_93618_ / zoom) - offsetX) / tileSize + 2;
        int yEnd = (int)((this.f_93619_ / zoom) - offsetY) / tileSize + 2;
        for (int x = xStart; x <= xEnd; ++x)
            for (int y = yStart; y <= yEnd; ++y)
                graphics.m_280163_(BG_TEXTURE, x * tileSize, y * tileSize, 0, 0, tileSize, tileSize, 32, 32);
    }

    @Override
    protected void m_168797_(NarrationElementOutput pNarrationElementOutput) {

    }

    /**
     * Linear search returning the first node with that id, or null, which the connection loop
     * treats as skip this line.
     */
    private MagicNodeWidget getNodeById(String id) {
        for (MagicNodeWidget node : nodeList) {
            if (node.getNodeId().equals(id)) {
                return node;
            }
        }
        return null;
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dx, double dy) {
        // Only button 0 inside the bounds pans; dx/dy are added directly and each axis is clamped
        // separately.
        if (button == 0 && isInside(mouseX, mouseY)) {
            this.offsetX = Mth.m_14008_(this.offsetX + dx, minOffsetX, maxOffsetX);
            this.offsetY = Mth.m_14008_(this.offsetY + dy, minOffsetY, maxOffsetY);
            return true;
        }
        return false;
    }

    /**
     * Inclusive on all four edges, in unshifted screen coordinates.
     */
    private boolean isInside(double mouseX, double mouseY) {
        return mouseX >= this.pX && mouseX <= this.pX + this.f_93618_ &&
                mouseY >= this.pY && mouseY <= this.pY + this.f_93619_;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (!isInside(mouseX, mouseY)) return false;

        // Undoes the render translation to get content coordinates; e.g. mouseX 150, pX 50,
        // offsetX 30 gives 70.
        double scaledX = (mouseX - this.pX - this.offsetX) / zoom;
        double scaledY = (mouseY - this.pY - this.offsetY) / zoom;

        // The first node containing the point ends the search: a known node fires the callback and
        // consumes the click, an unknown one returns false without checking nodes beneath it.
        for (MagicNodeWidget node : nodeList) {
            if (node.isInside(scaledX, scaledY)) {
                if (node.getKnown()) {
                    onNodeClicked.accept(node);
                    return true;
                }
                return false;
            }
        }
        return false;
    }
}
