/*
 * Converts a direction vector into two angles in degrees, pitch first and yaw second, so callers
 * can set a rotation facing along it.
 */
package net.jalnovik.frieren_re.util;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public class VectorUtils {

    public static float[] getRotationsFromVector(Vec3 direction) {
        double x = direction.f_82479_;
        double y = direction.f_82480_;
        double z = direction.f_82481_;
        // This ignores y, so a vector pointing straight up or down gives 0 here.
        double horizontalDistance = Math.sqrt(x * x + z * z);

        // 计算 yaw和 pitch
        float xRot = (float) -(Mth.m_14136_(y, horizontalDistance) * (180F / Math.PI));
        float yRot = (float) (Mth.m_14136_(z, x) * (180F / Math.PI)) - 90F;

        return new float[]{xRot, yRot}; // 返回俯仰角 (pitch)，偏航角 (yaw)
    }
}
