/*
 * Draws one MagicCircleInstance as a textured square: it moves the pose to the instance position
 * relative to cam, turns it by yaw and pitch, scales it, picks the texture by magicCircleId and
 * emits four vertices whose alpha comes from getAlpha.
 */
package net.jalnovik.frieren_re.custom.magic_circle;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class MagicCircleRenderer {

    public static void render(
            MagicCircleInstance inst,
            PoseStack poseStack,
            MultiBufferSource buffer) {

        Vec3 cam = Minecraft.m_91087_()
                .f_91063_
                .m_109153_()
                .m_90583_();

        poseStack.m_85836_();

        // Subtracting cam makes the offset relative to that position, and the extra 0.01 raises
        // the square just above inst.y.
        poseStack.m_85837_(inst.x - cam.f_82479_, inst.y - cam.f_82480_ + 0.01, inst.z - cam.f_82481_);

        // Yaw goes in with its sign flipped, then pitch; rotations do not commute, so swapping
        // these calls changes the orientation.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-inst.yaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(inst.pitch));
        // The square is one unit wide before this, so a scale of 3 gives a side of 3.
        poseStack.m_85841_(inst.scale, inst.scale, inst.scale);

        ResourceLocation texture = MagicCircleTextures.get(inst.magicCircleId);

        VertexConsumer vc =
                buffer.m_6299_(RenderType.m_234338_(texture));

        // 获取矩阵
        Matrix4f mat = poseStack.m_85850_().m_252922_();
        Matrix3f normalMat = poseStack.m_85850_().m_252943_();
        float alpha = inst.getAlpha();

// 渲染四边形
        int light = 0xF000F0;        // 最大亮度
        int overlay = OverlayTexture.f_118083_;

        // Corners run (-0.5,-0.5), (0.5,-0.5), (0.5,0.5), (-0.5,0.5) with UVs 0 to 1, so the
        // texture covers the square once; white color leaves only alpha varying.
        vc.m_252986_(mat, -0.5f, -0.5f, 0).m_85950_(1f, 1f, 1f, alpha)
                .m_7421_(0, 0).m_86008_(overlay).m_85969_(light).m_252939_(normalMat, 0, 0, 1).m_5752_();
        vc.m_252986_(mat, 0.5f, -0.5f, 0).m_85950_(1f, 1f, 1f, alpha)
                .m_7421_(1, 0).m_86008_(overlay).m_85969_(light).m_252939_(normalMat, 0, 0, 1).m_5752_();
        vc.m_252986_(mat, 0.5f, 0.5f, 0).m_85950_(1f, 1f, 1f, alpha)
                .m_7421_(1, 1).m_86008_(overlay).m_85969_(light).m_252939_(normalMat, 0, 0, 1).m_5752_();
        vc.m_252986_(mat, -0.5f, 0.5f, 0).m_85950_(1f, 1f, 1f, alpha)
                .m_7421_(0, 1).m_86008_(overlay).m_85969_(light).m_252939_(normalMat, 0, 0, 1).m_5752_();

        poseStack.m_85849_();
    }
}
