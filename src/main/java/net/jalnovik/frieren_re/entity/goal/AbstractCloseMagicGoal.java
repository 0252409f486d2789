package net.jalnovik.frieren_re.entity.goal;

import java.util.EnumSet;

import net.jalnovik.frieren_re.entity.ai.BaseCharacterMob;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Base AI for close-range area-of-effect magic.
 * Casts immediately once the target comes within the radius and enough mana
 * is available.
 */
public abstract class AbstractCloseMagicGoal extends Goal {
    protected final BaseCharacterMob mob;
    protected final float aoeRadius; // Max distance to the target for activation
    protected final int manaCost; // Expenditure of mana
    protected final int cooldownTicks; // 20 ticks ≒1 second standard

    protected int currentCooldown = 0;

    public AbstractCloseMagicGoal(BaseCharacterMob mob, float aoeRadius, int manaCost, int cooldownTicks) {
        this.mob = mob;
        this.aoeRadius = aoeRadius;
        this.manaCost = manaCost;
        this.cooldownTicks = cooldownTicks;
        this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (currentCooldown > 0) {
            currentCooldown--;
            return false;
        }

        LivingEntity target = mob.m_5448_();
        // Activates when the target is within the radius and mana suffices
        return target != null
                && mob.m_20270_(target) <= this.aoeRadius
                && mob.getMana() >= this.manaCost;
    }

    @Override
    public void m_8056_() {
        if (mob.consumeMana(this.manaCost)) {
            // Specific magic execution logic implemented by subclasses
            castAoEMagic();

            currentCooldown = this.cooldownTicks;
        }
    }

    /**
     * Applies the area damage or explosion magic; implemented by subclasses.
     */
    protected abstract void castAoEMagic();
}
