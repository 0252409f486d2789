/*
 * Keeps a BaseCharacterMob at a chosen distance from its target. The goal applies whenever the mob
 * has a target, and it re-plans movement only at random intervals. On each plan it closes in,
 * backs off or strafes around the target. The choice compares the squared distance with the square
 * of optimalDistance, plus or minus a fixed band of 16, so no square root is taken.
 */
package net.jalnovik.frieren_re.entity.goal;

import java.util.EnumSet;

import net.jalnovik.frieren_re.entity.ai.BaseCharacterMob;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

public class SmartKeepDistanceGoal extends Goal {

    private final BaseCharacterMob mob;
    private final float optimalDistance;
    private final double speedModifier;

    /**
     * Starts at 0, so the pre-decrement gives -1 on the first update and the first plan happens at
     * once.
     */
    private int recalculateTimer = 0;

    public SmartKeepDistanceGoal(BaseCharacterMob mob, float optimalDistance, double speedModifier) {
        this.mob = mob;
        this.optimalDistance = optimalDistance;
        this.speedModifier = speedModifier;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        return this.mob.m_5448_() != null;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.mob.m_5448_();
        if (target == null) return;

        // Runs on every call, before the throttle below, so turning toward the target is never
        // delayed by the timer.
        this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);

        // 不需要每 tick 都计算路径导航和距离
        if (--this.recalculateTimer > 0) return;
        // Because the timer is decremented before it is tested, a value of 10 skips 9 calls and
        // re-plans on the 10th; the random addition staggers re-planning so it does not fall on a
        // fixed beat.
        this.recalculateTimer = 10 + this.mob.m_217043_().m_188503_(15);

        // If this check on the target fails, the mob heads straight for the target at 1.3 times
        // speed and skips the distance logic until the next re-plan.
        if (!this.mob.m_21574_().m_148306_(target)) {
            this.mob.m_21573_().m_5624_(target, this.speedModifier * 1.3D);
            return;
        }

        double distanceSq = this.mob.m_20280_(target);
        double optimalSq = this.optimalDistance * this.optimalDistance;
        // The band is in squared units. With optimalDistance 8, optimalSq is 64 and the band is 48
        // to 80, about 6.93 to 8.94 blocks. A larger optimalDistance gives a narrower band in
        // blocks.
        double toleranceSq = 16.0D; // 距离容差

        Vec3 mobPos = this.mob.m_20182_();
        Vec3 targetPos = target.m_20182_();
        Vec3 dirFromTarget = mobPos.m_82546_(targetPos).m_82541_();

        // 1. 太近了：背后拉开
        if (distanceSq < optimalSq - toleranceSq) {
            // The retreat point is 6 blocks further out along the line from the target through the
            // mob, reached at 1.5 times speed.
            Vec3 retreatPos = mobPos.m_82549_(dirFromTarget.m_82490_(6.0));
            this.mob.m_21573_().m_26519_(retreatPos.f_82479_, retreatPos.f_82480_, retreatPos.f_82481_, this.speedModifier * 1.5D);
        }
        // 2. 太远了：冲过去
        else if (distanceSq > optimalSq + toleranceSq) {
            this.mob.m_21573_().m_5624_(target, this.speedModifier * 1.3D);
        }
        // 3. 距离正好：环绕侧移或后撤
        else {
            // Builds a sideways direction from dirFromTarget and the vertical axis, then
            // normalizes it.
            Vec3 rightDir = dirFromTarget.m_82537_(new Vec3(0.0D, 1.0D, 0.0D)).m_82541_();

            // A random coin flip picks which side to strafe toward on this plan.
            if (this.mob.m_217043_().m_188499_()) {
                rightDir = rightDir.m_82490_(-1.0D);
            }

            // 30% 几率顺势后撤
            if (this.mob.m_217043_().m_188501_() < 0.3F) {
                // Applies only when the random float is below 0.3. It adds dirFromTarget scaled by
                // -0.4 and renormalizes, so the strafe line is no longer purely sideways.
                rightDir = rightDir.m_82549_(dirFromTarget.m_82490_(-0.4D)).m_82541_();
            }

            // Strafe target is 5 blocks along the chosen direction, at 1.2 times speed.
            Vec3 strafePos = mobPos.m_82549_(rightDir.m_82490_(5.0D));
            this.mob.m_21573_().m_26519_(strafePos.f_82479_, strafePos.f_82480_, strafePos.f_82481_, this.speedModifier * 1.2D);
        }
    }
}
