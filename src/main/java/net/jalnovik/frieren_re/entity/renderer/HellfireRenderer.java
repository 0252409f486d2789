/*
 * Draws the hellfire projectile as one flat textured quad lit at a fixed full value. The pose is
 * scaled to a tenth and rotated by f_114476_.m_253208_() and then by a further 180 degrees. Four
 * vertices are then written to a buffer for a render type built once from the texture. The quad
 * spans x from -0.5 to 0.5 and y from -0.25 to 0.75. After the 0.1 scale it is 0.1 wide and 0.1
 * tall, with a quarter of it below the origin.
 */
package net.jalnovik.frieren_re.entity.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.jalnovik.frieren_re.entity.projectile.HellfireEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * 魔法・地獄の業火エンティティのレンダラー
 * カスタムのテクスチャを持つ板ポリゴンとして描画します。
 */
public class HellfireRenderer extends EntityRenderer<HellfireEntity> {

    private static final ResourceLocation TEXTURE_LOCATION = new ResourceLocation("frieren_re", "textures/entity/hellfire.png");
    /**
     * Built once and shared by every hellfire drawn, since the texture never changes.
     */
    private static final RenderType RENDER_TYPE = RenderType.m_110458_(TEXTURE_LOCATION);

    public HellfireRenderer(EntityRendererProvider.Context context) {
        super(context);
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
    public void m_7392_(HellfireEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        // ポーズスタックをスケール
        poseStack.m_85841_(0.1F, 0.1F, 0.1F);

        // 板ポリゴンをカメラに向ける
        poseStack.m_252781_(this.f_114476_.m_253208_());
        // Applied after the camera rotation, so it turns the quad within the frame that rotation
        // produced.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F));

        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f poseMatrix = pose.m_252922_();
        Matrix3f normalMatrix = pose.m_252943_();

        VertexConsumer vertexConsumer = buffer.m_6299_(RENDER_TYPE);

        // 板ポリゴンの頂点を追加
        vertexConsumer.m_252986_(poseMatrix, -0.5F, -0.25F, 0.0F)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(0.0F, 1.0F)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(0xF000F0)
                .m_252939_(normalMatrix, 0.0F, 1.0F, 0.0F)
                .m_5752_();

        // Vertices go bottom-left, bottom-right, top-right, top-left, one winding around the quad.
        // Texture v runs from 1 at the bottom to 0 at the top. Each vertex uses the fixed 0xF000F0
        // rather than packedLight, so world light has no effect on the quad.
        vertexConsumer.m_252986_(poseMatrix, 0.5F, -0.25F, 0.0F)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(1.0F, 1.0F)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(0xF000F0)
                .m_252939_(normalMatrix, 0.0F, 1.0F, 0.0F)
                .m_5752_();

        vertexConsumer.m_252986_(poseMatrix, 0.5F, 0.75F, 0.0F)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(1.0F, 0.0F)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(0xF000F0)
                .m_252939_(normalMatrix, 0.0F, 1.0F, 0.0F)
                .m_5752_();

        vertexConsumer.m_252986_(poseMatrix, -0.5F, 0.75F, 0.0F)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(0.0F, 0.0F)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(0xF000F0)
                .m_252939_(normalMatrix, 0.0F, 1.0F, 0.0F)
                .m_5752_();

        // Popped before super, so the base renderer gets the pose exactly as it came in, without
        // the scale or rotations.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    /**
     * このエンティティのテクスチャ位置を返します。
     */
    @Override
    public ResourceLocation m_5478_(HellfireEntity entity) {
        return TEXTURE_LOCATION;
    }

    /**
     * ブロック光を常に最大にします。
     */
    @Override
    protected int m_6086_(HellfireEntity entity, BlockPos pos) {
        // Returns 15, the top of the 0 to 15 block light range, for any entity and position.
        return 15;
    }
}
