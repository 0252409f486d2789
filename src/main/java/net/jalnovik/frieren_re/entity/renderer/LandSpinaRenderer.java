/*
 * Draws the land spear's GeckoLib model. Nothing is drawn while isWaiting is true; otherwise the
 * model is turned by 90 minus the value from m_146908_ before the base renderer draws it.
 */
package net.jalnovik.frieren_re.entity.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.jalnovik.frieren_re.entity.LandSpinaEntity;
import net.jalnovik.frieren_re.entity.model.LandSpinaModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * 地槍エンティティのレンダラー
 * GeckoLibアニメーションのレンダリングを担当します。
 */
public class LandSpinaRenderer extends GeoEntityRenderer<LandSpinaEntity> {

    public LandSpinaRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new LandSpinaModel());
    }

    /**
     * エンティティをレンダリングします。
     * @param entity エンティティ
     * @param entityYaw エンティティのヨー値
     * @param partialTick 部分刻み
     * @param poseStack ポーズスタック（姿勢行列）
     * @param bufferSource バッファソース
     * @param packedLight 光のパック値
     */
    @Override
    public void m_7392_(LandSpinaEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // 「待機状態」ならレンダリングしない
        if (entity.isWaiting()) {
            // Returning before the push keeps the stack balanced, since no pop is then needed.
            return;
        }

        // 姿勢スタックをプッシュ
        poseStack.m_85836_();

        // エンティティの向きに合わせて回転
        float targetYaw = entity.m_146908_();

        // ヨーを反転して90度の補正を加える
        float rotation = -targetYaw + 90.0F;

        // 補正された角度を適用
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotation));// Y軸回りの回転。引数は回転度

        // The base renderer draws inside the rotated pose, so its own transforms stack on this
        // one. For example, a value of 30 from m_146908_ gives a 60 degree turn.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);

        // 姿勢スタックをポップ
        poseStack.m_85849_();
    }
}
