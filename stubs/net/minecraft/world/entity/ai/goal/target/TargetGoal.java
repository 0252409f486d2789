// Stand-in for Minecraft's TargetGoal: keeps the mob's target while it is alive, attackable and within follow range.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected final boolean mustSee;
    protected LivingEntity targetMob;

    public TargetGoal(Mob mob, boolean mustSee) {
        this.mob = mob;
        this.mustSee = mustSee;
        m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }

    protected double range() { return mob.m_21133_(Attributes.f_22277_); }

    /**
     * Teams and reachability are not checked here, whereas Minecraft's TargetGoal checks both.
     */
    protected boolean canAttack(@Nullable LivingEntity t) {
        return t != null && t != mob && t.m_6084_() && !t.m_5833_() && !(t instanceof Player p && p.m_7500_());
    }

    public boolean m_8045_() {
        LivingEntity t = mob.m_5448_() != null ? mob.m_5448_() : targetMob;
        return canAttack(t) && mob.m_20280_(t) <= range() * range();
    }

    public void m_8041_() {
        mob.m_6710_(null);
        targetMob = null;
    }
}
