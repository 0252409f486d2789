/*
 * An ImageButton subclass whose two constructors pass their arguments to the parent; the longer
 * one adds CommonComponents.f_237098_ as the message. Its m_87963_ override enables blending with
 * the default blend function and sets the shader to GameRenderer::m_172817_ before the parent
 * draws, then disables blending afterwards.
 */
package net.jalnovik.frieren_re.gui.widget;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class ModImageButton extends ImageButton {
    public ModImageButton(int pX, int pY, int pWidth, int pHeight, int pXTexStart, int pYTexStart, ResourceLocation pResourceLocation, Button.OnPress pOnPress) {
        super(pX, pY, pWidth, pHeight, pXTexStart, pYTexStart, pResourceLocation, pOnPress);
    }

    public ModImageButton(int pX, int pY, int pWidth, int pHeight, int pXTexStart, int pYTexStart, int pYDiffTex, ResourceLocation pResourceLocation, int pTextureWidth, int pTextureHeight, Button.OnPress pOnPress) {
        super(pX, pY, pWidth, pHeight, pXTexStart, pYTexStart, pYDiffTex, pResourceLocation, pTextureWidth, pTextureHeight, pOnPress, CommonComponents.f_237098_);
    }

    @Override
    public void m_87963_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // 必须在渲染 GUI 自身之前启用混合
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc(); // 设置混合函数
        RenderSystem.setShader(GameRenderer::m_172817_);

        super.m_87963_(graphics, mouseX, mouseY, partialTick);

        // 渲染完最后禁用混合
        RenderSystem.disableBlend();
    }
}
