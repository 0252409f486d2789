// Stand-in for Minecraft's ImageButton: a Button drawn from a texture (no art here, so it draws nothing).
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class ImageButton extends Button {
    public ImageButton(int x, int y, int width, int height, int xTexStart, int yTexStart, ResourceLocation texture, Button.OnPress onPress) {
        this(x, y, width, height, xTexStart, yTexStart, height, texture, 256, 256, onPress, Component.m_237119_());
    }

    /**
     * Drops the texture and its offsets, so the button draws nothing, where the game blits its
     * image.
     */
    public ImageButton(int x, int y, int width, int height, int xTexStart, int yTexStart, int yDiffTex, ResourceLocation texture, int textureWidth, int textureHeight, Button.OnPress onPress, Component message) {
        super(x, y, width, height, message, onPress);
    }

    public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}
}
