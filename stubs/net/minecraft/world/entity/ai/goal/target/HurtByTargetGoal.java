// Stand-in for Minecraft's HurtByTargetGoal: targets the last entity that hurt the mob, optionally alerting its own kind.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    private boolean alertOthers;
    private int timestamp;

    /**
     * The listed classes are ignored in this stub, whereas Minecraft's goal skips attackers of
     * those classes.
     */
    public HurtByTargetGoal(PathfinderMob mob, Class<?>... ignored) {
        super(mob, true);
    }

    public HurtByTargetGoal m_26044_(Class<?>... ignored) {
        alertOthers = true;
        return this;
    }

    public boolean m_8036_() {
        return mob.getLastHurtByMobTimestamp() != timestamp && canAttack(mob.getLastHurtByMob());
    }

    public void m_8056_() {
        LivingEntity attacker = mob.getLastHurtByMob();
        targetMob = attacker;
        timestamp = mob.getLastHurtByMobTimestamp();
        mob.m_6710_(attacker);
        if (!alertOthers) return;
        double r = range();
        mob.m_9236_().m_6443_(mob.getClass(), mob.m_20191_().m_82377_(r, 10.0, r), o -> o != mob && o.m_5448_() == null).forEach(o -> o.m_6710_(attacker));
    }
}
