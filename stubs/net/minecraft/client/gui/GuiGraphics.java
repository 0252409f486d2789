// Stand-in for Minecraft's GuiGraphics: draws nothing, but keeps every string and texture it is asked to draw.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    /**
     * Keeps every string drawn through this class, which the game does not record.
     */
    public final List<String> drawnText = new ArrayList<>();
    public final List<ResourceLocation> drawnTextures = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    /**
     * Both arguments are ignored, since nothing is written to a buffer here.
     */
    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {}

    public PoseStack m_280168_() { return pose; }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        drawnText.add(text);
        return x + font.m_92895_(text);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) { return m_280056_(font, text.getString(), x, y, color, shadow); }

    public int m_280430_(Font font, Component text, int x, int y, int color) { return m_280614_(font, text, x, y, color, true); }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        String s = text.getString();
        m_280056_(font, s, x - font.m_92895_(s) / 2, y, color, true);
    }

    public void m_280153_(Font font, ItemStack stack, int x, int y) { m_280614_(font, stack.m_41786_(), x + 12, y - 12, 0xFFFFFF, true); }

    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        if (stack.m_41613_() != 1) m_280056_(font, String.valueOf(stack.m_41613_()), x + 17, y + 9, 0xFFFFFF, true);
    }

    /**
     * This and the later calls other than the three texture blits draw and record nothing, where
     * the game draws them.
     */
    public void m_280480_(ItemStack stack, int x, int y) {}

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {}

    public void m_280656_(int x1, int x2, int y, int color) {}

    public void m_280315_(int x, int y1, int y2, int color) {}

    public void m_280637_(int x, int y, int w, int h, int color) {}

    public void m_280163_(ResourceLocation tex, int x, int y, float u, float v, int w, int h, int texW, int texH) { drawnTextures.add(tex); }

    public void m_280218_(ResourceLocation tex, int x, int y, int u, int v, int w, int h) { drawnTextures.add(tex); }

    public void m_280411_(ResourceLocation tex, int x, int y, int w, int h, float u, float v, int uW, int vH, int texW, int texH) { drawnTextures.add(tex); }

    public void m_280588_(int x1, int y1, int x2, int y2) {}

    public void m_280618_() {}
}
