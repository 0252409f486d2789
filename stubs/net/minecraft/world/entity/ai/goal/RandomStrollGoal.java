// Stand-in for Minecraft's RandomStrollGoal: now and then walks to a random spot within 10 blocks.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;

public class RandomStrollGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speed;
    private double x, y, z;

    public RandomStrollGoal(PathfinderMob mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    public boolean m_8036_() {
        RandomSource r = mob.m_217043_();
        if (r.m_188503_(120) != 0) return false;
        // Any point in the square at the same height is taken, whereas Minecraft picks a reachable
        // spot.
        x = mob.m_20185_() + r.m_188503_(21) - 10;
        y = mob.m_20186_();
        z = mob.m_20189_() + r.m_188503_(21) - 10;
        return true;
    }

    public boolean m_8045_() { return !mob.m_21573_().m_26571_(); }
    public void m_8056_() { mob.m_21573_().m_26519_(x, y, z, speed); }
    public void m_8041_() { mob.m_21573_().m_26573_(); }
}
