/*
 * Draws the wind blade's GeckoLib model turned to follow the entity. It turns first by the value
 * from m_146909_, then by the value from m_146908_ plus 90, inside a push and pop around the base
 * renderer.
 */
package net.jalnovik.frieren_re.entity.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.jalnovik.frieren_re.entity.model.VaneModel;
import net.jalnovik.frieren_re.entity.projectile.VaneEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * 魔法・風の鋭刃エンティティのレンダラー
 * GeckoLibモデルをレンダリングします。
 */
public class VaneRenderer extends GeoEntityRenderer<VaneEntity> {
    public VaneRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new VaneModel());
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
    public void m_7392_(VaneEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();

        // エンティティの向きに合わせて回転
        float targetXrot = entity.m_146909_();
        float targetYaw = entity.m_146908_();
        // Unlike the land spear the value is not negated; for example, 30 gives 120.
        float rotation = targetYaw + 90.0F;

        poseStack.m_252781_(Axis.f_252529_.m_252977_(targetXrot));
        // This turn acts in the frame left by the first one, so swapping the two lines changes the
        // result whenever both angles are non-zero.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotation));

        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}
