/*
 * Goal that, when the current target is nearer than triggerDistance, launches the mob once
 * directly away from it with a fixed upward push, then waits out a cooldown. m_8036_ burns the
 * cooldown before checking distance, m_8056_ applies the velocity and sets the cooldown to 60, and
 * m_8045_ returning false ends the goal right after it starts.
 */
package net.jalnovik.frieren_re.entity.goal;

import java.util.EnumSet;

import net.jalnovik.frieren_re.entity.ai.BaseCharacterMob;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

public class EmergencyBackstepGoal extends Goal {
    private final BaseCharacterMob mob;
    private final float triggerDistance;
    private final double backstepPower;
    /**
     * Decremented only inside m_8036_, one step per call while positive.
     */
    private int cooldown = 0;

    public EmergencyBackstepGoal(BaseCharacterMob mob, float triggerDistance, double backstepPower) {
        this.mob = mob;
        this.triggerDistance = triggerDistance;
        this.backstepPower = backstepPower;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (this.cooldown > 0) {
            this.cooldown--;
            return false;
        }

        LivingEntity target = mob.m_5448_();
        // 敵が設定距離未満ならバックステップ
        return target != null && mob.m_20270_(target) < this.triggerDistance;
    }

    @Override
    public void m_8056_() {
        LivingEntity target = mob.m_5448_();
        if (target != null) {
            Vec3 targetPos = target.m_20182_();
            // The direction is mob minus target, normalized. Example: mob at (0,64,0) and target
            // at (3,64,4) give (-0.6,0,-0.8). With backstepPower 1.5 the velocity is (-0.9, 0.75,
            // -1.2). The vertical part of the direction is dropped in favour of the fixed 0.75.
            Vec3 myPos = mob.m_20182_();

            // 敵とは反対の方向（背後）へのベクトルを算出
            Vec3 awayDir = myPos.m_82546_(targetPos).m_82541_();

            // バックステップ実行：力を加える
            mob.m_20334_(awayDir.f_82479_ * this.backstepPower, 0.75D, awayDir.f_82481_ * this.backstepPower);
            mob.f_19812_ = true;

            // 3秒(60 tick)のクールダウン
            this.cooldown = 60;
        }
    }

    @Override
    public boolean m_8045_() {
        return false; // 一度のアクションで終了
    }
}
