/*
 * Draws the client window for MagicResearchTableMenu from one 213×182 texture. The background pass
 * m_7286_ draws the panel and then a progress arrow, whose visibility and width come from the
 * menu's isCrafting and getScaledProgress on every frame.
 */
package net.jalnovik.frieren_re.gui.screen;

import com.mojang.blaze3d.systems.RenderSystem;

import net.jalnovik.frieren_re.gui.menu.MagicResearchTableMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class MagicResearchTableScreen extends AbstractContainerScreen<MagicResearchTableMenu> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("frieren_re", "textures/screens/magic_research_table_gui.png");

    // 画像のサイズを定義
    private static final int IMAGE_WIDTH = 213;
    private static final int IMAGE_HEIGHT = 182;

    public MagicResearchTableScreen(MagicResearchTableMenu pMenu, Inventory pPlayerInventory, Component pTitle) {
        super(pMenu, pPlayerInventory, pTitle);
        // Gives f_97726_ and f_97727_ the texture size, so the centring in m_7286_ and the
        // full-panel blit both work with 213 by 182.
        this.f_97726_ = IMAGE_WIDTH;
        this.f_97727_ = IMAGE_HEIGHT;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float delta) {
        // m_280273_ runs before super, so everything super draws lands on top of it. m_280072_
        // runs last, so its output covers the rest.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, delta);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    protected void m_7286_(GuiGraphics guiGraphics, float pPartialTick, int pMouseX, int pMouseY) {
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.setShaderTexture(0, TEXTURE);

        // Centres the panel. With f_96543_ at 427, x is (427 - 213) / 2 = 107. Integer division
        // drops an odd leftover pixel.
        int x = (this.f_96543_ - this.f_97726_) / 2;
        int y = (this.f_96544_ - this.f_97727_) / 2;

        // UIの背景テクスチャを描画
        guiGraphics.m_280163_(TEXTURE, f_97735_ + 0, f_97736_ + 0, 0, 0, f_97726_, f_97727_, f_97726_, f_97727_);

        // 錬成進捗矢印の描画
        renderProgressArrow(guiGraphics, x, y);
    }

    /**
     * 錬成進捗矢印を描画するヘルパーメソッド
     */
    private void renderProgressArrow(GuiGraphics guiGraphics, int x, int y) {
        // 進捗中の場合のみ矢印を描画
        if (this.f_97732_.isCrafting()) {
            // 描画位置
            int arrowX = x + 91;
            int arrowY = y + 44;
            // The arrow is copied from column 176 of the texture. Its width comes from
            // getScaledProgress, so a value of 12 copies a 12×16 strip from (176, 0) to (x + 91, y
            // + 44).
            int u = 176; // テクスチャ画像の矢印の開始X座標
            int v = 0;   // テクスチャ画像の矢印の開始Y座標
            int arrowHeight = 16; // 矢印の高さ
            int scaledWidth = this.f_97732_.getScaledProgress(); // 進捗に応じた幅
            guiGraphics.m_280218_(TEXTURE, arrowX, arrowY, u, v, scaledWidth, arrowHeight);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {}
}
