// Stand-in for Minecraft's ClipContext: a ray from one point to another and which block shapes stop it.
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ClipContext {
    private final Vec3 from, to;
    private final Block block;
    private final Fluid fluid;
    @Nullable private final Entity entity;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, @Nullable Entity entity) { this.from = from; this.to = to; this.block = block; this.fluid = fluid; this.entity = entity; }

    public Vec3 m_45702_() { return from; }
    public Vec3 m_45693_() { return to; }

    public VoxelShape m_45694_(BlockState state, BlockGetter level, BlockPos pos) {
        // The given entity is ignored; the game derives the collision context from it, so
        // entity-dependent shapes such as scaffolding can differ.
        CollisionContext c = CollisionContext.m_82749_();
        var b = state.m_60734_();
        return switch (block) {
            case COLLIDER -> b.m_5939_(state, level, pos, c);
            case OUTLINE -> b.m_5940_(state, level, pos, c);
            case VISUAL -> b.m_5909_(state, level, pos, c);
        };
    }

    public enum Block { COLLIDER, OUTLINE, VISUAL }

    public enum Fluid { NONE }
}
