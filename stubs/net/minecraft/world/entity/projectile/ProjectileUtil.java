// Stand-in for Minecraft's ProjectileUtil: what a moving entity meets first (blocks by the level's clip, entities by box).
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    public static HitResult m_278158_(Entity e, Predicate<Entity> filter) {
        Vec3 from = e.m_20182_(), to = from.m_82549_(e.m_20184_());
        HitResult block = e.m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, e));
        if (block.m_6662_() != HitResult.Type.MISS) to = block.m_82450_();
        EntityHitResult hit = m_37287_(e, from, to, e.m_20191_().m_82369_(e.m_20184_()).m_82400_(1.0), filter, Double.MAX_VALUE);
        return hit != null ? hit : block;
    }

    @Nullable
    public static EntityHitResult m_37287_(Entity source, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter, double maxDistSqr) {
        Entity best = null;
        Vec3 at = null;
        double bestDist = maxDistSqr;
        for (Entity e : source.m_9236_().m_6249_(source, box, filter)) {
            // Unlike the game, boxes grow by a fixed 0.3 rather than each entity's pick radius,
            // and starting inside a box is no zero-distance hit.
            Optional<Vec3> clip = e.m_20191_().m_82400_(0.3).m_82371_(from, to);
            if (clip.isPresent() && from.m_82557_(clip.get()) < bestDist) {
                best = e;
                at = clip.get();
                bestDist = from.m_82557_(at);
            }
        }
        return best == null ? null : new EntityHitResult(best, at);
    }
}
