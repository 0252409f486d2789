/*
 * Utility action that scores how worthwhile closing to melee is, then chases the target and breaks
 * soft blocks in its way.
 */
package net.jalnovik.frieren_re.entity.ai;

import net.jalnovik.frieren_re.entity.CustomAnimeMob;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;

public class MeleeApproachAction extends UtilityAction {

    public MeleeApproachAction(CustomAnimeMob mob) {
        super(mob);
    }

    @Override
    public float calculateScore(LivingEntity target) {
        // Starts at 50; range 0 at distance 3 with personality 1 gives 50+40+20=110 before fatigue
        // and threat.
        float score = 50.0f;
        float distance = mob.m_20270_(target);

        if (mob.getCombatRange() == 0) {
            score += (distance > 5.0f) ? 20.0f : 40.0f;
        } else if (mob.getCombatRange() == 2) {
            score -= 30.0f;
        }

        int personality = mob.getPersonality();
        if (personality == 1) score += 20.0f;
        if (personality == 2) score -= 20.0f;

        if (mob.getFatigue() > 50) score -= 25.0f;

        float threat = mob.calculateThreatLevel(target);
        // Threat above 1.5 times m_21233_() lowers the score unless personality is 1.
        if (threat > mob.m_21233_() * 1.5f && personality != 1) {
            score -= 15.0f;
        }

        // Range 2, personality 2, fatigue 60 and high threat give 50-30-20-25-15=-40, clamped to
        // 0.
        return Math.max(0.0f, score);
    }

    @Override
    public void start(LivingEntity target) {
        mob.m_21573_().m_5624_(target, 1.0);
    }

    @Override
    public void tick(LivingEntity target) {
        // Repeated each tick so movement keeps following a moving target.
        mob.m_21573_().m_5624_(target, 1.0);

        // When f_19862_ is set, the block one step ahead in the facing direction is passed to
        // m_46961_ only if its hardness is 0 to 2; negative hardness is skipped.
        if (mob.f_19862_) {
            BlockPos forwardPos = mob.m_20183_().m_121945_(mob.m_6350_());
            BlockState state = mob.m_9236_().m_8055_(forwardPos);

            float hardness = state.m_60800_(mob.m_9236_(), forwardPos);

            if (hardness >= 0.0f && hardness <= 2.0f) {
                mob.m_9236_().m_46961_(forwardPos, true);
            }
        }

        if (mob.m_20280_(target) < 4.0) {
        }
    }

    @Override
    public void stop() {
        mob.m_21573_().m_26573_();
    }
}
