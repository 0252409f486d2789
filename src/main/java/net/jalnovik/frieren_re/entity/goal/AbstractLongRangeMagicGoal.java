/*
 * Base class for long-range spells with a wind-up. To start, it needs a target in range, enough
 * mana and line of sight. Start loads the cast timer, and each tick faces the target and counts
 * the timer down. At zero, the mana is paid and the subclass fires. The continue check ends the
 * goal when the timer runs out or the target is lost, and a successful cast blocks restarts for a
 * fixed 200 start checks.
 */
package net.jalnovik.frieren_re.entity.goal;

import net.jalnovik.frieren_re.entity.ai.BaseCharacterMob;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Base AI for long-range heavy magic with a cast time.
 */
public abstract class AbstractLongRangeMagicGoal extends Goal {
    protected final BaseCharacterMob mob;
    protected final float attackRange;
    protected final int manaCost;
    protected final int castTime; // 詠唱時間 (tick)

    protected int currentCooldown = 0;
    protected int castTimer = 0;

    public AbstractLongRangeMagicGoal(BaseCharacterMob mob, float range, int manaCost, int castTime) {
        this.mob = mob;
        this.attackRange = range;
        this.manaCost = manaCost;
        this.castTime = castTime;
    }

    @Override
    public boolean m_8036_() {
        if (currentCooldown > 0) {
            currentCooldown--;
            return false;
        }
        LivingEntity target = mob.m_5448_();
        return target != null && mob.m_20270_(target) <= attackRange
                && mob.getMana() >= manaCost
                && mob.m_21574_().m_148306_(target);
    }

    @Override
    public void m_8056_() {
        castTimer = castTime;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        if (target == null)
            return;

        // 詠唱中は標的を凝視
        mob.m_21563_().m_24960_(target, 30.0f, 30.0f);

        castTimer--;

        // Mana is checked again at release because it may have dropped during the cast. If payment
        // fails, nothing fires and no cooldown is set, so the goal can be picked again straight
        // away.
        if (castTimer <= 0) {
            // 発動時に魔力を支払う
            if (mob.consumeMana(manaCost)) {
                fireHeavyMagic(target);
                // 発射後、長めのインターバルを設ける
                currentCooldown = 200;
            }
        }
    }

    protected abstract void fireHeavyMagic(LivingEntity target);

    @Override
    public boolean m_8045_() {
        return castTimer > 0 && mob.m_5448_() != null;
    }
}
