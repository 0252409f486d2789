/*
 * Base class for melee attacks. The goal may start only when the target is within the squared
 * reach and the fatigue cost would leave the mob at or under 80. When it runs, it looks at the
 * target, runs the subclass attack, adds fatigue and refills the cooldown. The start check drains
 * that cooldown by one per call, so the wait is counted in start checks, not strictly in ticks.
 */
package net.jalnovik.frieren_re.entity.goal;

import java.util.EnumSet;

import net.jalnovik.frieren_re.entity.ai.BaseCharacterMob;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * 【物理系 AI 基類】
 * 物理攻撃を行うキャラ用。
 */
public abstract class AbstractCloseCombatGoal extends Goal {
    protected final BaseCharacterMob mob;
    /**
     * Stored squared so it can be compared with the squared distance without a square root; a
     * reach of 3 gives 9.
     */
    protected final float attackReachSqr;
    protected final int fatigueCost; // 行動ごとに上がる疲労値
    protected final int cooldownTicks; // 20tick = 1秒想定
    protected int currentCooldown = 0;

    public AbstractCloseCombatGoal(BaseCharacterMob mob, float reach, int fatigueCost, int cooldownTicks) {
        this.mob = mob;
        this.attackReachSqr = reach * reach;
        this.fatigueCost = fatigueCost;
        this.cooldownTicks = cooldownTicks;
        this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // Example of the fatigue gate below: fatigue 65 with cost 15 totals exactly 80 and passes,
        // while fatigue 66 totals 81 and is refused.
        if (currentCooldown > 0) {
            currentCooldown--;
            return false;
        }

        LivingEntity target = mob.m_5448_();
        // 距離チェック と 疲労上限チェック
        return target != null && mob.m_20280_(target) <= this.attackReachSqr
                && mob.getFatigue() + this.fatigueCost <= 80;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        if (target != null) {
            mob.m_21563_().m_24960_(target, 30.0F, 30.0F);

            // 派生クラスで実装される具体的な物理攻撃（剣を振るうなど）
            performMeleeAttack(target);

            // 物理攻撃で疲労蓄積
            mob.addFatigue(this.fatigueCost);

            currentCooldown = this.cooldownTicks;
        }
    }

    /**
     * 具体的な物理攻撃の執行
     */
    protected abstract void performMeleeAttack(LivingEntity target);

    @Override
    public boolean m_8045_() { return false; }
}
