// Stand-in for Minecraft's NearestAttackableTargetGoal: now and then targets the nearest attackable entity of a kind.
package net.minecraft.world.entity.ai.goal.target;

import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> type;
    private final int interval;
    private final Predicate<LivingEntity> filter;

    public NearestAttackableTargetGoal(Mob mob, Class<T> type, boolean mustSee) {
        this(mob, type, 10, mustSee, false, null);
    }

    /**
     * mustReach is ignored in this stub, whereas Minecraft's goal drops candidates it cannot find
     * a path to.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> type, int interval, boolean mustSee, boolean mustReach, @Nullable Predicate<LivingEntity> filter) {
        super(mob, mustSee);
        this.type = type;
        this.interval = interval;
        this.filter = filter;
    }

    public boolean m_8036_() {
        if (interval > 0 && mob.m_217043_().m_188503_(interval) != 0) return false;
        double r = range(), best = r * r;
        targetMob = null;
        for (T e : mob.m_9236_().m_6443_(type, mob.m_20191_().m_82377_(r, 4.0, r), e -> canAttack(e) && (filter == null || filter.test(e)))) {
            if (mob.m_20280_(e) <= best && (!mustSee || mob.m_21574_().m_148306_(e))) {
                best = mob.m_20280_(e);
                targetMob = e;
            }
        }
        return targetMob != null;
    }

    public void m_8056_() { mob.m_6710_(targetMob); }
}
