/*
 * Fills the screen background and then draws a single 16 by 16 texture at the centre with alpha
 * blending. The superclass then draws its own contents on top. It adds no widgets and returns a
 * constant false from m_7043_.
 */
package net.jalnovik.frieren_re.gui.screen;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class AlphaTestScreen extends Screen {
    private static final ResourceLocation TEST_TEXTURE = new ResourceLocation("frieren_re", "textures/screens/alpha_test_3.png");

    public AlphaTestScreen() {
        super(Component.m_237113_("Alpha Test Screen"));
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // 背景を描画
        this.m_280273_(graphics);

        // ブレンドを有効化
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172817_);  // テクスチャシェーダーを設定

        // 画像の描画位置を計算
        int x = (this.f_96543_ - 16) / 2;
        // Both axes are centred with integer division: with f_96543_ of 427 and f_96544_ of 240,
        // the image starts at (205, 112), leaving the odd spare pixel on the right.
        int y = (this.f_96544_ - 16) / 2;

        // 画像を描画
        graphics.m_280163_(
                TEST_TEXTURE,  // テクスチャ
                x, y,                   // 表示位置
                0.0F, 0.0F,        // テクスチャ内の開始位置
                16, 16,                 // 表示サイズ
                16,              // テクスチャの幅
                16                   // テクスチャの高さ
        );

        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
