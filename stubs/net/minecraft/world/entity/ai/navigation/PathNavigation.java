// Stand-in for Minecraft's PathNavigation: no path-finding; the mob walks straight to the spot or entity at its speed.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Vec3 target;
    private Entity follow;
    private double speed;

    public PathNavigation(Mob mob) { this.mob = mob; }

    /**
     * This always returns true in this stub, whereas Minecraft returns false when no path is
     * found.
     */
    public boolean m_5624_(Entity e, double speed) {
        m_26519_(e.m_20185_(), e.m_20186_(), e.m_20189_(), speed);
        follow = e;
        return true;
    }

    /**
     * This always returns true in this stub, even for a spot the mob cannot reach.
     */
    public boolean m_26519_(double x, double y, double z, double speed) {
        target = new Vec3(x, y, z);
        follow = null;
        this.speed = speed;
        return true;
    }

    public void m_26573_() { target = null; follow = null; }
    public boolean m_26571_() { return target == null; }

    public void tick() {
        if (target == null) return;
        if (follow != null) target = follow.m_20182_();
        double dx = target.f_82479_ - mob.m_20185_(), dz = target.f_82481_ - mob.m_20189_(), d = Math.sqrt(dx * dx + dz * dz);
        double step = mob.m_21133_(Attributes.f_22279_) * speed, y = mob.m_20184_().f_82480_;
        if (d < (follow != null ? 1.0 : 0.01)) {
            m_26573_();
            mob.m_20334_(0, y, 0);
        } else {
            double k = Math.min(step, d) / d;
            mob.m_20334_(dx * k, y, dz * k);
        }
    }
}
