// Stand-in for Minecraft's Sensing: line of sight by the level's block clip between eyes.
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Sensing {
    private final Mob mob;

    public Sensing(Mob mob) { this.mob = mob; }

    /**
     * Each call clips anew here, while the game caches seen and unseen entities until the next
     * sensing tick.
     */
    public boolean m_148306_(Entity e) {
        Vec3 from = mob.m_146892_(), to = e.m_146892_();
        if (e.m_9236_() != mob.m_9236_() || from.m_82557_(to) > 128.0 * 128.0) return false;
        return mob.m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, mob)).m_6662_() == HitResult.Type.MISS;
    }
}
