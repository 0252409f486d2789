/*
 * Goal that runs whenever m_5448_ returns a target. On each m_8037_ call it measures the distance.
 * Beyond stopDistance it paths toward the target at speedModifier, and within it, it calls
 * m_26573_ on the navigation.
 */
package net.jalnovik.frieren_re.entity.goal;

import java.util.EnumSet;

import net.jalnovik.frieren_re.entity.ai.BaseCharacterMob;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

public class HighSpeedApproachGoal extends Goal {
    private final BaseCharacterMob mob;
    private final float stopDistance;
    private final double speedModifier;

    public HighSpeedApproachGoal(BaseCharacterMob mob, float stopDistance, double speedModifier) {
        this.mob = mob;
        this.stopDistance = stopDistance;
        this.speedModifier = speedModifier;
        // 移動フラグのみを占有。攻撃系は他のGoalに任せる
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        // ターゲットがいれば無条件に「アプローチ」本能が発動
        return mob.m_5448_() != null;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        if (target == null)
            return;

        // Example: with stopDistance 3, a distance of 5 keeps moving, while a distance of 3 or 2.5
        // stops the navigation.
        double dist = mob.m_20270_(target);

        if (dist > this.stopDistance) {
            // speedModifier の速度でターゲットへ接近
            mob.m_21573_().m_5624_(target, this.speedModifier);
        } else {
            // 停止距離に入ったら移動を停止し、他のGoal（物理攻撃等）に制御を譲る
            mob.m_21573_().m_26573_();
        }
    }
}
