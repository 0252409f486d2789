package net.jalnovik.frieren_re.custom.beam;

import net.jalnovik.frieren_re.entity.BeamEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class ShootBeam {
    /**
     * 从实体头部发射光束实体。
     * @param level 服务器世界
     * @param shooter 发射者实体
     * @param range 光束最大长度
     * @param width 光束宽度
     * @param speed 光束速度
     */
    public static void shoot(ServerLevel level, LivingEntity shooter, float range, float width, float speed) {
        // 起点在视线稍微向前偏一点点
        Vec3 start = shooter.m_20299_(1.0F); // 头部眼睛位置
        Vec3 look = shooter.m_20154_().m_82541_(); // 方向单位向量
        start = start.m_82549_(look.m_82490_(1.5));

        // 最大终点设为理论最大长度
        Vec3 maxEnd = start.m_82549_(look.m_82490_(range));

        // 创建并注册光束实体
        BeamEntity beam = new BeamEntity(level, shooter, start, maxEnd, width, speed, 50);
        level.m_7967_(beam);
    }
}
