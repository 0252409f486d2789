/*
 * Draws the tornado's GeckoLib model at four times its size, with no shadow and with an m_110473_
 * render type on the model texture. The scale is pushed and popped around the base renderer's
 * call, so it applies only to this draw.
 */
package net.jalnovik.frieren_re.entity.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.jalnovik.frieren_re.entity.TornadoEntity;
import net.jalnovik.frieren_re.entity.model.TornadoModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * 魔法・竜巻エンティティのレンダラー
 * GeckoLibモデルをレンダリングします。
 */
public class TornadoRenderer extends GeoEntityRenderer<TornadoEntity> {
    public TornadoRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new TornadoModel());
        // Set once in the constructor, so it holds for every tornado this renderer draws.
        this.f_114477_ = 0.0F; // 影のサイズを0にする
    }

    /**
     * エンティティをレンダリングします。
     * @param entity エンティティ
     * @param entityYaw エンティティのヨー
     * @param partialTick 部分刻み
     * @param poseStack ポーズスタック
     * @param bufferSource バッファソース
     * @param packedLight 光のパックされた値
     */
    @Override
    public void m_7392_(TornadoEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();

        // スケール調整
        float scale = 4.0F;
        // The same factor on all three axes keeps proportions; a model one block tall shows four
        // blocks tall.
        poseStack.m_85841_(scale, scale, scale);

        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }

    /**
     * 透過テクスチャをレンダリングタイプとして取得します。
     */
    @Override
    public RenderType getRenderType(TornadoEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        // Ignores animatable, bufferSource and partialTick, so every tornado gets the same type
        // for a given texture.
        return RenderType.m_110473_(texture);
    }
}
