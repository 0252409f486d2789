/*
 * Draws a BeamProjectileEntity as two nested, translucent colored boxes. Each box runs from the
 * beam's stored start point to its position blended for the current frame. m_7392_ shifts the pose
 * to the start point and builds a right/up frame perpendicular to the beam direction. It then
 * calls drawRectangularPrism twice, once for a white core and once for a wider blue halo.
 * drawRectangularPrism turns the corners into six faces, and coloredQuad writes each face as four
 * vertices. All vertices go into one custom RenderType assembled from shard constants reached
 * through the nested RenderStateShard subclass.
 */
package net.jalnovik.frieren_re.entity.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.jalnovik.frieren_re.entity.projectile.BeamProjectileEntity;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public class BeamProjectileRenderer extends EntityRenderer<BeamProjectileEntity> {
    /**
     * Gives access to the protected static shard constants of RenderStateShard; the shown code
     * never constructs it.
     */
    private static class BeamRenderStates extends RenderStateShard{
        public BeamRenderStates(String name, Runnable setupState, Runnable clearState){
            super(name, setupState, clearState);
        }
        protected static final TransparencyStateShard BEAM_TRANSLUCENT = f_110139_;
        protected static final DepthTestStateShard BEAM_DEPTH_TEST = f_110113_;
        protected static final WriteMaskStateShard BEAM_WRITE_MASK = f_110114_;
        protected static final CullStateShard BEAM_CULL = f_110158_;
        protected static final ShaderStateShard BEAM_SHADER = new ShaderStateShard(GameRenderer::m_172811_);
    }
    /**
     * Uses QUADS mode with buffer size 256. coloredQuad writes only a position and a color for
     * each vertex, so the vertex format chosen here has to accept exactly that.
     */
    private static final RenderType BEAM_RENDER_TYPE = RenderType.m_173215_(
            "frieren_beam",
            DefaultVertexFormat.f_85815_,
            VertexFormat.Mode.QUADS,
            256,
            false,
            true,
            RenderType.CompositeState.m_110628_()
                    .m_173292_(BeamRenderStates.BEAM_SHADER)
                    .m_110685_(BeamRenderStates.BEAM_TRANSLUCENT)
                    .m_110663_(BeamRenderStates.BEAM_DEPTH_TEST)
                    .m_110687_(BeamRenderStates.BEAM_WRITE_MASK)
                    .m_110661_(BeamRenderStates.BEAM_CULL)
                    .m_110691_(false)
    );

    public BeamProjectileRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public void m_7392_(BeamProjectileEntity beam, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        Vec3 start = beam.getStart();
        // Each axis is mixed by partialTicks from the f_1985x_ field and the matching m_2018x_
        // value through Mth.m_14139_, so the far end moves between ticks instead of jumping.
        double currentX = Mth.m_14139_(partialTicks, beam.f_19854_, beam.m_20185_());
        double currentY = Mth.m_14139_(partialTicks, beam.f_19855_, beam.m_20186_());
        double currentZ = Mth.m_14139_(partialTicks, beam.f_19856_, beam.m_20189_());
        Vec3 currentPos = new Vec3(currentX, currentY, currentZ);
        // Draws nothing when m_82557_ between start and current position is below 0.01. This also
        // keeps the displacement from being near zero when it is normalized below.
        if (start.m_82557_(currentPos) < 0.01) {
            return;
        }

        // 1. 变换到以起点为原点的世界空间
        poseStack.m_85836_();
        Vec3 offsetToStart = start.m_82546_(currentPos);
        poseStack.m_85837_(offsetToStart.f_82479_, offsetToStart.f_82480_, offsetToStart.f_82481_);

        // 2. 计算视觉光束
        Vec3 displacement = currentPos.m_82546_(start); // 从起点指向终点
        Vec3 dir = displacement.m_82541_();

        // For a beam width w, the core half-width is 0.3w and the halo's is 0.6w. For example,
        // width 1 gives a core 0.6 across and a halo 1.2 across.
        final float visualScale = 0.6F;
        float baseHalfWidth = beam.getWidth() * visualScale / 2.0F;
        final float outerScaleFactor = 2.0F;

        // Switches the helper axis to X when the direction is nearly vertical (|y| > 0.9), so the
        // cross product below never shrinks toward zero length.
        Vec3 tempUp = Math.abs(dir.f_82480_) > 0.9 ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0);
        Vec3 baseRightUnit = dir.m_82537_(tempUp).m_82541_();
        // baseRightUnit and baseUpUnit are unit vectors perpendicular to dir and to each other,
        // forming the axes of the box's cross-section.
        Vec3 baseUpUnit = baseRightUnit.m_82537_(dir).m_82541_();

        // 3. 渲染两层
        VertexConsumer vc = buffer.m_6299_(BEAM_RENDER_TYPE);
        Matrix4f poseMatrix = poseStack.m_85850_().m_252922_();

        // 内核
        Vec3 innerRight = baseRightUnit.m_82490_(baseHalfWidth);
        Vec3 innerUp = baseUpUnit.m_82490_(baseHalfWidth);
        // The core is opaque white (alpha 255) and is drawn first, into the same consumer as the
        // halo.
        drawRectangularPrism(vc, poseMatrix, innerRight, innerUp, displacement, 255, 255, 255, 255);

        // 外晕
        Vec3 outerRight = baseRightUnit.m_82490_(baseHalfWidth * outerScaleFactor);
        Vec3 outerUp = baseUpUnit.m_82490_(baseHalfWidth * outerScaleFactor);
        // The halo is twice as wide, light blue at alpha 128, and fully encloses the core.
        drawRectangularPrism(vc, poseMatrix, outerRight, outerUp, displacement, 100, 200, 255, 128);

        poseStack.m_85849_();
    }

    /**
     * s1 to s4 are the cross-section corners around the origin, in the order +right+up, +right−up,
     * −right−up, −right+up. Adding the displacement gives the matching far-end corners e1 to e4.
     * Four quads form the long sides, and then one cap is drawn at each end, for 24 vertices per
     * box.
     */
    private void drawRectangularPrism(VertexConsumer vc, Matrix4f pose, Vec3 rightVec, Vec3 upVec, Vec3 displacementVec, int r, int g, int b, int a){
        Vec3 s1 = rightVec.m_82549_(upVec);
        Vec3 s2 = rightVec.m_82546_(upVec);
        Vec3 s3 = rightVec.m_82490_(-1.0).m_82546_(upVec);
        Vec3 s4 = rightVec.m_82490_(-1.0).m_82549_(upVec);
        Vec3 e1 = s1.m_82549_(displacementVec);
        Vec3 e2 = s2.m_82549_(displacementVec);
        Vec3 e3 = s3.m_82549_(displacementVec);
        Vec3 e4 = s4.m_82549_(displacementVec);
        coloredQuad(vc, pose, s1, s2, e2, e1, r, g, b, a);
        coloredQuad(vc, pose, s2, s3, e3, e2, r, g, b, a);
        coloredQuad(vc, pose, s3, s4, e4, e3, r, g, b, a);
        coloredQuad(vc, pose, s4, s1, e1, e4, r, g, b, a);
        // The start cap lists its corners in reverse (s4 to s1) while the end cap uses e1 to e4,
        // so the two caps wind in opposite directions along the beam.
        coloredQuad(vc, pose, s4, s3, s2, s1, r, g, b, a);
        coloredQuad(vc, pose, e1, e2, e3, e4, r, g, b, a);
    }
    /**
     * Writes the four points in the given order as one quad, each transformed by pose and given
     * the same color. The order decides the face's winding.
     */
    private void coloredQuad(VertexConsumer vc, Matrix4f pose, Vec3 v1, Vec3 v2, Vec3 v3, Vec3 v4, int r, int g, int b, int a) {
        vc.m_252986_(pose, (float) v1.f_82479_, (float) v1.f_82480_, (float) v1.f_82481_).m_6122_(r, g, b, a).m_5752_();
        vc.m_252986_(pose, (float) v2.f_82479_, (float) v2.f_82480_, (float) v2.f_82481_).m_6122_(r, g, b, a).m_5752_();
        vc.m_252986_(pose, (float) v3.f_82479_, (float) v3.f_82480_, (float) v3.f_82481_).m_6122_(r, g, b, a).m_5752_();
        vc.m_252986_(pose, (float) v4.f_82479_, (float) v4.f_82480_, (float) v4.f_82481_).m_6122_(r, g, b, a).m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(BeamProjectileEntity beamProjectileEntity) {
        return null;
    }
}
