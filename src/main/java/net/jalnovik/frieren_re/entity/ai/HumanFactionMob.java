/*
 * Base for mobs that strike back at whoever hurt them and otherwise hunt the nearest
 * DemonFactionMob, added after the parent's goals.
 */
package net.jalnovik.frieren_re.entity.ai;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.level.Level;

public abstract class HumanFactionMob extends BaseCharacterMob {

    protected HumanFactionMob(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Priority 0 puts retaliation ahead of hunting demons at priority 1.
        this.f_21346_.m_25352_(0, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, DemonFactionMob.class, true));
    }

    /**
     * True at or below 30% of m_21233_(); with 20 that means 6 or less.
     */
    public boolean isPinch() {
        return this.m_21223_() <= this.m_21233_() * 0.3f;
    }
}
