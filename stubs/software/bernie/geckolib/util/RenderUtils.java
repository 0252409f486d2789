// Stand-in for GeckoLib's RenderUtils: the wall-clock tick and bone matrix steps; bones have no position, pivot or rotation (no art read), only scale.
package software.bernie.geckolib.util;

import com.mojang.blaze3d.vertex.PoseStack;
import software.bernie.geckolib.cache.object.GeoBone;

public final class RenderUtils {
    /**
     * 20 per second from nanoTime's origin, not GeckoLib's GLFW timer.
     */
    public static double getCurrentTick() {
        return System.nanoTime() / 5e7;
    }

    public static void translateMatrixToBone(PoseStack poseStack, GeoBone bone) {}

    public static void translateToPivotPoint(PoseStack poseStack, GeoBone bone) {}

    public static void rotateMatrixAroundBone(PoseStack poseStack, GeoBone bone) {}

    public static void translateAwayFromPivotPoint(PoseStack poseStack, GeoBone bone) {}

    public static void scaleMatrixForBone(PoseStack poseStack, GeoBone bone) {
        poseStack.m_85841_(bone.getScaleX(), bone.getScaleY(), bone.getScaleZ());
    }
}
