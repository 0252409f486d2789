package net.jalnovik.frieren_re.entity.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.jalnovik.frieren_re.entity.magicEmitterEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * 魔法発射用のエンティティなので見た目がいらない
 */
public class magicEmitterEntityRenderer extends EntityRenderer<magicEmitterEntity> {
    /**
     * コンストラクタ
     * @param context レンダラープロバイダーコンテキスト
     */
    public magicEmitterEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * モデルをレンダリングしません。テクスチャは透明なものを流用しています。
     * @param entity エンティティ
     * @return テクスチャのResourceLocation
     */
    @Override
    public ResourceLocation m_5478_(magicEmitterEntity entity) {
        return new ResourceLocation("frieren_re", "textures/entity/empty.png");
    }

    /**
     * エンティティをレンダリングしません。
     * @param entity エンティティ
     * @param entityYaw エンティティのヨー
     * @param partialTicks 部分刻み
     * @param poseStack ポーズスタック
     * @param buffer バッファソース
     * @param packedLight 光のパックされた値
     */
    @Override
    public void m_7392_(magicEmitterEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // 何も描画しない
    }
}
