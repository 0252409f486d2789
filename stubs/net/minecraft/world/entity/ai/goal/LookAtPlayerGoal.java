// Stand-in for Minecraft's LookAtPlayerGoal: now and then looks at the target or the nearest entity of a kind for a while.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    protected final Mob mob;
    private final Class<? extends LivingEntity> type;
    private final float distance;
    private Entity lookAt;
    private int time;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> type, float distance) {
        this.mob = mob;
        this.type = type;
        this.distance = distance;
        m_7021_(EnumSet.of(Goal.Flag.LOOK));
    }

    public boolean m_8036_() {
        // The chance is fixed at 0.02 here, while the game also has a constructor that sets it.
        if (mob.m_217043_().m_188501_() >= 0.02F) return false;
        lookAt = mob.m_5448_();
        double best = distance * distance;
        if (lookAt == null) {
            for (LivingEntity e : mob.m_9236_().m_6443_(type, mob.m_20191_().m_82377_(distance, 3.0, distance), e -> e != mob)) {
                if (mob.m_20280_(e) <= best) {
                    best = mob.m_20280_(e);
                    lookAt = e;
                }
            }
        }
        return lookAt != null;
    }

    public boolean m_8045_() { return lookAt.m_6084_() && mob.m_20280_(lookAt) <= distance * distance && time > 0; }
    public void m_8056_() { time = 40 + mob.m_217043_().m_188503_(40); }
    public void m_8041_() { lookAt = null; }

    public void m_8037_() {
        mob.m_21563_().setLookAt(lookAt.m_20185_(), lookAt.m_20188_(), lookAt.m_20189_());
        time--;
    }
}
