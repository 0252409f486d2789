/*
 * Base class for hybrid physical attacks by fatigue-limited mobs. To start, it needs a target
 * whose distance lies between minRange and maxRange inclusive, and fatigue that stays within 80
 * after the cost. Each tick it faces the target, then uses melee when inside the squared reach and
 * fires a projectile otherwise. Both branches add the same fatigue and refill the cooldown, which
 * the start check drains by one per call.
 */
package net.jalnovik.frieren_re.entity.goal;

import java.util.EnumSet;

import net.jalnovik.frieren_re.entity.ai.BaseCharacterMob;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * [ハイブリッド AI] 物理攻撃 ＆ 弾丸発射 AI 基本構造
 * 疲労値が蓄積するキャラクター用。
 */
public abstract class AbstractRangedPhysicalGoal extends Goal {
    protected final BaseCharacterMob mob;
    protected final float minRange;    // 発動に必要な最低距離
    protected final float maxRange;    // 最大射程
    protected final float attackReachSqr;
    protected final int fatigueCost;   // 攻撃するたびに疲労値が上昇
    protected final int cooldownTicks; // 攻撃間隔
    protected int currentCooldown = 0;

    public AbstractRangedPhysicalGoal(BaseCharacterMob mob, float minRange, float maxRange, float reach, int fatigueCost, int cooldownTicks) {
        this.mob = mob;
        this.minRange = minRange;
        this.maxRange = maxRange;
        // Squared for comparison with the squared distance, while minRange and maxRange stay
        // linear and are compared with the plain distance.
        this.attackReachSqr = reach * reach;
        this.fatigueCost = fatigueCost;
        this.cooldownTicks = cooldownTicks;
        this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (currentCooldown > 0) {
            currentCooldown--;
            return false;
        }

        // Example: fatigue 70 with cost 15 gives 85, which is above 80, so the goal refuses;
        // fatigue 65 gives exactly 80 and passes.
        LivingEntity target = mob.m_5448_();
        // ターゲット および 疲労限界チェック
        if (target == null || mob.getFatigue() + this.fatigueCost > 80) return false;

        float dist = mob.m_20270_(target);
        // 遠隔攻撃の射程内かどうか
        return dist >= minRange && dist <= maxRange;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        if (target != null) {
            mob.m_21563_().m_24960_(target, 30.0F, 30.0F);

            // 具体的な攻撃処理 (各クラスで実装)：間合い内なら物理攻撃、射程内なら弾丸発射
            if (mob.m_20280_(target) <= this.attackReachSqr) performMeleeAttack(target);
            else firePhysicalProjectile(target);
            
            // 疲労値蓄積
            mob.addFatigue(this.fatigueCost);
            this.currentCooldown = this.cooldownTicks;
        }
    }

    protected abstract void performMeleeAttack(LivingEntity target);

    @Override public boolean m_8045_() { return false; }

    protected abstract void firePhysicalProjectile(LivingEntity target);
}
