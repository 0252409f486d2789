/*
 * Draws the light arrow with a LightArrowModel baked in the constructor from its layer location.
 * Each frame the pose gets two turns, each computed by Mth.m_14179_ from partialTicks and a pair
 * of rotation values on the entity. The model is then posed from the entity's f_19797_ and drawn
 * at fixed full light with alpha 0.7. It is drawn into a buffer from the m_110488_ render type on
 * the arrow texture.
 */
package net.jalnovik.frieren_re.entity.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import javax.annotation.Nullable;

import net.jalnovik.frieren_re.entity.model.LightArrowModel;
import net.jalnovik.frieren_re.entity.projectile.LightArrowEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Frieren's 魔法・光の矢エンティティのレンダラー
 * 透明な矢のモデルをレンダリングします。
 */
public class LightArrowRenderer extends EntityRenderer<LightArrowEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("frieren_re", "textures/entity/light_arrow.png");
    private final LightArrowModel<LightArrowEntity> model;

    public LightArrowRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new LightArrowModel<>(context.m_174023_(LightArrowModel.LAYER_LOCATION));
    }

    /**
     * エンティティをレンダリングします。
     * @param entity エンティティ
     * @param entityYaw エンティティのヨー
     * @param partialTicks 部分刻み
     * @param poseStack ポーズスタック
     * @param buffer バッファソース
     * @param packedLight 光のパックされた値
     */
    @Override
    public void m_7392_(LightArrowEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        // 矢の向きをエンティティの向きに合わせる
        poseStack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_()) - 90.0F));
        // The first turn is offset by -90 and the second by +90. The second turn acts in the frame
        // the first one left, so their order matters.
        poseStack.m_252781_(Axis.f_252403_.m_252977_( 90.0F + Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_())));

        // 最大の明るさで描画する
        int light = 15728880;

        // 矢の半透明なレンダーを設定
        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110488_(TEXTURE));

        // モデルのアニメーション設定
        model.m_6973_(entity, 0.0f, 0.0f, entity.f_19797_ + partialTicks, 0.0f, 0.0f);

        // モデルの各パーツをレンダリング
        model.m_7695_(poseStack, vertexConsumer, light, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 0.7f);

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    /**
     * このエンティティのテクスチャ位置を返します。
     * @param pEntity エンティティ
     * @return テクスチャのResourceLocation
     */
    @Override
    public ResourceLocation m_5478_(LightArrowEntity pEntity)
    {
        return TEXTURE;
    }

    /**
     * 半透明表示するRenderTypeを返します。
     */
    @Nullable
    protected RenderType getRenderType(LightArrowEntity pEntity, boolean pBodyVisible, boolean pTranslucent, boolean pGlowing) {
        // Builds the same kind of render type that m_7392_ uses, from the texture that m_5478_
        // returns.
        return RenderType.m_110488_(this.m_5478_(pEntity));
    }
}
