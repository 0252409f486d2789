/*
 * Chooses which of Frieren's held stacks to draw on each GeckoLib bone, then draws it there.
 * getStackForBone matches four mount bone names to the stack from m_21205_ (right bones) or from
 * m_21206_ (left bones). It sends ShieldItem stacks to the shield mounts and other stacks to the
 * item mounts. renderStackForBone then multiplies the pose by the reciprocal of the bone's scale
 * and turns it -90 degrees for right or left bones. Last, it hands the stack to the game's item
 * renderer with the matching third-person display context.
 */
package net.jalnovik.frieren_re.entity.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import javax.annotation.Nullable;

import net.jalnovik.frieren_re.entity.FrierenEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.BlockAndItemGeoLayer;

/**
 * フリーレンのアイテム表示レイヤー
 * GeckoLibのアニメーションに合わせて、手に持っているアイテムを描画します。
 */
public class FrierenItemInHandLayer extends BlockAndItemGeoLayer<FrierenEntity> {

    public FrierenItemInHandLayer(GeoRenderer<FrierenEntity> renderer) {
        super(renderer);
    }

    /**
     * 指定された骨に対応するアイテムスタックを取得します。
     * @param bone 骨
     * @param animatable エンティティ
     * @return 表示するアイテム、なければnull
     */
    @Nullable
    @Override
    protected ItemStack getStackForBone(GeoBone bone, FrierenEntity animatable) {
        // ボーン名を取得
        String boneName = bone.getName();

        // 手に持っているアイテムを取得
        ItemStack mainHandStack = animatable.m_21205_(); // メインハンド
        // A ShieldItem from m_21205_ goes only to mount_right_shield, and any other stack passing
        // the m_41619_ check goes only to mount_right_item, so the two right bones never show the
        // same stack.
        if (boneName.equals("mount_right_shield")) {
            // 右手用盾の骨
            if (mainHandStack.m_41720_() instanceof ShieldItem) {
                return mainHandStack;
            }
        } else if (boneName.equals("mount_right_item")) {
            // 右手用アイテムの骨
            if (!mainHandStack.m_41619_() && !(mainHandStack.m_41720_() instanceof ShieldItem)) {
                return mainHandStack;
            }
        }

        // A right bone whose check failed falls through to here, matches neither left name and
        // ends at null.
        ItemStack offHandStack = animatable.m_21206_(); // オフハンド
        if (boneName.equals("mount_left_shield")) {
            // 左手用盾の骨
            if (offHandStack.m_41720_() instanceof ShieldItem) {
                return offHandStack;
            }
        } else if (boneName.equals("mount_left_item")) {
            // 左手用アイテムの骨
            if (!offHandStack.m_41619_() && !(offHandStack.m_41720_() instanceof ShieldItem)) {
                return offHandStack;
            }
        }

        // null means nothing is drawn on this bone. It is the result for every bone outside the
        // four mount names, and for a mount whose hand holds no fitting stack.
        return null;
    }

    /**
     * 指定されたボーンにアイテムをレンダリングします。
     * @param poseStack ポーズスタック
     * @param bone ボーン
     * @param stack アイテムスタック
     * @param animatable エンティティ
     * @param bufferSource バッファソース
     * @param partialTick 部分刻み
     * @param packedLight 光のパックされた値
     * @param packedOverlay オーバーレイのパックされた値
     */
    @Override
    protected void renderStackForBone(PoseStack poseStack, GeoBone bone, ItemStack stack, FrierenEntity animatable,
                                      MultiBufferSource bufferSource, float partialTick, int packedLight, int packedOverlay) {
        poseStack.m_85836_();

        // 骨のスケールでPoseStackを調整
        float scaleX = bone.getScaleX();
        float scaleY = bone.getScaleY();
        float scaleZ = bone.getScaleZ();
        // The reciprocal is skipped if any axis is zero, since 1/0 in float is infinity. For a
        // bone scaled 2, 2, 2 the pose is multiplied by 0.5 on each axis.
        if (scaleX != 0 && scaleY != 0 && scaleZ != 0) {
            poseStack.m_85841_(1 / scaleX, 1 / scaleY, 1 / scaleZ);
        }

        String boneName = bone.getName();
        // A bone naming neither side keeps NONE and gets no rotation.
        ItemDisplayContext transformType = ItemDisplayContext.NONE;

        // contains rather than equals, so both the shield and item mounts of a side match. A name
        // holding both words takes the right branch because it is tested first.
        if (boneName.contains("right")) {
            poseStack.m_252781_(Axis.f_252529_.m_252977_(-90.0F));
            transformType = ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;
        } else if (boneName.contains("left")) {
            poseStack.m_252781_(Axis.f_252529_.m_252977_(-90.0F));
            transformType = ItemDisplayContext.THIRD_PERSON_LEFT_HAND;
        }

        Minecraft.m_91087_().m_91291_().m_269128_(
                stack,
                transformType,
                packedLight,
                packedOverlay,
                poseStack,
                bufferSource,
                animatable.m_9236_(),
                animatable.m_19879_()
        );

        // Closes the m_85836_ at the start so that this bone's scale and rotation do not carry
        // into later drawing on the same stack.
        poseStack.m_85849_();
    }
}
