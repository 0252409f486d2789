// Stand-in for Minecraft's FloatGoal: swims up while in a fluid.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) {
        this.mob = mob;
        m_7021_(EnumSet.of(Goal.Flag.JUMP));
    }

    public boolean m_8036_() { return mob.m_20069_(); }

    public void m_8037_() {
        // Pushes up; Minecraft jumps instead.
        if (mob.m_217043_().m_188501_() < 0.8F) mob.m_20256_(mob.m_20184_().m_82520_(0, 0.04, 0));
    }
}
