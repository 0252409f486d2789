/*
 * Draws a GeckoLib wing model on a player's back, but only while isTickMagic slot 7 in the
 * player's variables capability is above zero. The layer owns one GeoObjectRenderer built with the
 * wings model. Each frame it fetches the player's animatable and checks the slot. It then moves
 * the pose onto the parent model's body part, flips and shifts it to the back, and renders with a
 * render type built from the model's texture.
 */
package net.jalnovik.frieren_re.entity.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.jalnovik.frieren_re.custom.variables.ModVariableSystem;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.jalnovik.frieren_re.entity.NielloWingsAnimatable;
import net.jalnovik.frieren_re.entity.model.NielloWingsModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoObjectRenderer;

/**
 * プレイヤーの背中に翼を描画するレイヤー
 * 魔法が発動中の場合にのみ描画されます。
 */
public class NielloWingsLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    // Instantiating Renderer
    private final GeoObjectRenderer<NielloWingsAnimatable> renderer;

    public NielloWingsLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);

        // One renderer serves every player this layer draws; the per-player state comes from the
        // animatable passed to render.
        this.renderer = new GeoObjectRenderer<>(new NielloWingsModel());
    }

    /**
     * レイヤーをレンダリングします。
     * @param poseStack ポーズスタック
     * @param bufferSource バッファソース
     * @param packedLight 光のパックされた値
     * @param player プレイヤーエンティティ
     * @param limbSwing 四肢のスイング
     * @param limbSwingAmount 四肢のスイング量
     * @param partialTick 部分刻み
     * @param ageInTicks 年齢（tick単位）
     * @param netHeadYaw 頭のヨー
     * @param headPitch 頭のピッチ
     */
    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, AbstractClientPlayer player, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {

        // Instantiating Animatable
        var animatable = NielloWingsAnimatable.getAnimatable(player);

        // 【重要】魔法が発動しているかチェック
        boolean isMagicActive = player.getCapability(ModVariableSystemProvider.VARIABLES)
                .orElse(new ModVariableSystem())
                .isTickMagic[7] > 0;  // スロット7で魔法発動中かチェック

        // 魔法が発動していない場合は翼を描画しない
        if (!isMagicActive) {
            return;
        }

        // PoseStackの保存 (操作に入る)
        poseStack.m_85836_();

        // 胴体の変換を適用
        this.m_117386_().f_102810_.m_104299_(poseStack);

        // PoseStackの座標設定
        // 180度回転 (Z軸)
        poseStack.m_252781_(Axis.f_252403_.m_252977_(180.0F));
        // 背中に移動（左右: X軸、上下: Y軸、前後: Z軸）
        poseStack.m_85837_(-0.5, -0.75, -0.15);

        // テクスチャ設定
        ResourceLocation texture = this.renderer.getGeoModel().getTextureResource(animatable);
        // Built each frame from the model's texture, and the same renderType and vertex consumer
        // are both handed to render.
        RenderType renderType = RenderType.m_110431_(texture);
        VertexConsumer vertexConsumer = bufferSource.m_6299_(renderType);

        // モデルのレンダリング
        this.renderer.render(poseStack, animatable, bufferSource, renderType, vertexConsumer, packedLight);

        // PoseStackの破棄 (操作を終える)
        poseStack.m_85849_();
    }
}
