// Stand-in for Minecraft's BlockGetter: reads block states and block entities; clips rays through the blocks.
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public interface BlockGetter {
    BlockState m_8055_(BlockPos pos);

    @Nullable BlockEntity m_7702_(BlockPos pos);

    default FluidState m_6425_(BlockPos pos) { return m_8055_(pos).m_60819_(); }

    /**
     * Only the block shape from the context is tested; its fluid mode is never used, so the ray
     * passes through fluids, which Minecraft can stop on.
     */
    default BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.m_45702_(), to = context.m_45693_();
        double dx = to.x - from.x, dy = to.y - from.y, dz = to.z - from.z;
        int x = Mth.m_14107_(from.x), y = Mth.m_14107_(from.y), z = Mth.m_14107_(from.z);
        int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
        double tdx = sx == 0 ? Double.MAX_VALUE : sx / dx, tdy = sy == 0 ? Double.MAX_VALUE : sy / dy, tdz = sz == 0 ? Double.MAX_VALUE : sz / dz;
        double tx = sx == 0 ? Double.MAX_VALUE : ((sx > 0 ? x + 1 : x) - from.x) / dx;
        double ty = sy == 0 ? Double.MAX_VALUE : ((sy > 0 ? y + 1 : y) - from.y) / dy;
        double tz = sz == 0 ? Double.MAX_VALUE : ((sz > 0 ? z + 1 : z) - from.z) / dz;
        while (true) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockState state = m_8055_(pos);
            if (!state.m_60795_()) {
                Vec3 best = null;
                Direction face = null;
                for (AABB box : context.m_45694_(state, this, pos).m_83299_()) {
                    AABB b = box.m_82386_(x, y, z);
                    Vec3 hit = b.m_82371_(from, to).orElse(null);
                    if (hit != null && (best == null || hit.m_82557_(from) < best.m_82557_(from))) {
                        best = hit;
                        face = Math.abs(hit.x - b.minX) < 1.0E-7 && dx > 0 ? Direction.WEST : Math.abs(hit.x - b.maxX) < 1.0E-7 && dx < 0 ? Direction.EAST
                                : Math.abs(hit.y - b.minY) < 1.0E-7 && dy > 0 ? Direction.DOWN : Math.abs(hit.y - b.maxY) < 1.0E-7 && dy < 0 ? Direction.UP
                                : Math.abs(hit.z - b.minZ) < 1.0E-7 && dz > 0 ? Direction.NORTH : Math.abs(hit.z - b.maxZ) < 1.0E-7 && dz < 0 ? Direction.SOUTH
                                : Direction.m_122372_(-dx, -dy, -dz);
                    }
                }
                if (best != null) return new BlockHitResult(best, face, pos, false);
            }
            double t = Math.min(tx, Math.min(ty, tz));
            if (t > 1) break;
            if (t == tx) { x += sx; tx += tdx; } else if (t == ty) { y += sy; ty += tdy; } else { z += sz; tz += tdz; }
        }
        return BlockHitResult.m_82426_(to, Direction.m_122372_(from.x - to.x, from.y - to.y, from.z - to.z), BlockPos.m_274446_(to));
    }
}
