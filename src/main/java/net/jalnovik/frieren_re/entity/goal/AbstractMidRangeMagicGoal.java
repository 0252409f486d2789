/*
 * Base class for mid-range spells, timed by the world clock. To start, it needs game time at or
 * past nextAttackTime, a live, visible target within attackRange, and enough mana. Start gives a
 * 10-tick aim, and each tick faces the target and counts down. At zero, the mana is paid, the
 * subclass fires and the next allowed time is set cooldownTicks ahead. The timer then becomes -1
 * so the continue check ends the goal, even if payment failed.
 */
package net.jalnovik.frieren_re.entity.goal;

import java.util.EnumSet;

import net.jalnovik.frieren_re.entity.ai.BaseCharacterMob;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

public abstract class AbstractMidRangeMagicGoal extends Goal {
    protected final BaseCharacterMob mob;
    protected final float attackRange;
    protected final int manaCost;
    protected final int cooldownTicks; // 20tick = 1秒想定

    protected long nextAttackTime = 0L;
    protected int aimingTimer = 0;

    public AbstractMidRangeMagicGoal(BaseCharacterMob mob, float attackRange, int manaCost, int cooldownTicks) {
        this.mob = mob;
        this.attackRange = attackRange;
        this.manaCost = manaCost;
        this.cooldownTicks = cooldownTicks;
        this.m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // This wait uses absolute game time, unlike the counter-based goals, so it elapses even
        // while this check is not being run.
        if (mob.m_9236_().m_46467_() < nextAttackTime)
            return false;
        LivingEntity target = mob.m_5448_();
        // 射程内、視線遮断なし、および魔力が十分あるか
        return target != null && target.m_6084_()
                && mob.m_20280_(target) <= attackRange * attackRange
                && mob.m_21574_().m_148306_(target)
                && mob.getMana() >= manaCost;
    }

    @Override
    public void m_8056_() {
        // 演算時間：詠唱が終わるまでカウントダウン
        this.aimingTimer = 10;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        if (target == null)
            return;

        // 執拗に標的を追尾
        mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
        // Body yaw is snapped to head yaw so the body turns with the aim instead of lagging behind
        // it.
        mob.f_20883_ = mob.m_6080_();

        // 詠唱・演算カウントダウン
        this.aimingTimer--;

        if (this.aimingTimer <= 0) {
            // 実行タイミングで魔力を消費
            if (mob.consumeMana(this.manaCost)) {
                fireMagicProjectile(target);
                this.nextAttackTime = mob.m_9236_().m_46467_() + this.cooldownTicks;
            }
            // 攻撃完了、timerを-1にして終了させる
            this.aimingTimer = -1;
        }
    }

    /**
     * 具体的な魔法射出ロジック
     */
    protected abstract void fireMagicProjectile(LivingEntity target);

    @Override
    public boolean m_8045_() {
        // 発動後にaimingTimerが-1になるまで、または標的を失うまで継続
        return this.aimingTimer >= 0 && mob.m_5448_() != null;
    }
}
