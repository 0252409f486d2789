// Stand-in for Minecraft's MoveControl: strafing for one tick relative to the mob's facing.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl {
    private final Mob mob;
    private float forward, right;
    private boolean strafing;

    public MoveControl(Mob mob) { this.mob = mob; }

    public void m_24988_(float forward, float right) {
        this.forward = forward;
        this.right = right;
        strafing = true;
    }

    /**
     * Velocity is set directly in this stub, whereas Minecraft's control feeds the mob's movement
     * inputs instead.
     */
    public void tick() {
        if (!strafing) return;
        strafing = false;
        double s = mob.m_21133_(Attributes.f_22279_), yaw = Math.toRadians(mob.m_146908_()), sin = Math.sin(yaw), cos = Math.cos(yaw);
        mob.m_20334_((right * cos - forward * sin) * s, mob.m_20184_().f_82480_, (forward * cos + right * sin) * s);
    }
}
