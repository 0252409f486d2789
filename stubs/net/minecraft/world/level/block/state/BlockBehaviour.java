// Stand-in for Minecraft's BlockBehaviour: a block's properties and the overridable block behaviour.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Supplies the default shape, light, fluid and interaction hooks, most of which read the
 * Properties set through its builder. The collision shape follows the hasCollision flag, and the
 * light hooks build on one another.
 */
public abstract class BlockBehaviour {
    protected final Properties f_60439_;

    protected BlockBehaviour(Properties properties) { f_60439_ = properties; }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.m_83144_(); }
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return f_60439_.hasCollision ? m_5940_(state, level, pos, context) : Shapes.m_83040_(); }
    public VoxelShape m_5909_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return m_5939_(state, level, pos, context); }
    public VoxelShape m_7952_(BlockState state, BlockGetter level, BlockPos pos) { return m_5940_(state, level, pos, CollisionContext.m_82749_()); }
    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }
    /**
     * Decides by the canOcclude flag rather than, as Minecraft does, by whether the state's shape
     * is a full block; both then also require an empty fluid state.
     */
    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) { return !f_60439_.canOcclude && m_5888_(state).m_76178_(); }
    public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) { return state.m_60838_(level, pos) ? 0.2F : 1.0F; }
    /**
     * Returns only 0 or 1, whereas Minecraft first returns the level's maximum light level for a
     * solid-rendering state and only then falls back to this skylight test.
     */
    public int m_7753_(BlockState state, BlockGetter level, BlockPos pos) { return m_7420_(state, level, pos) ? 0 : 1; }
    public float m_7325_() { return f_60439_.explosionResistance; }
    public FluidState m_5888_(BlockState state) { return Fluids.f_76191_.m_76145_(); }
    public BlockState m_6843_(BlockState state, Rotation rotation) { return state; }
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { return InteractionResult.PASS; }
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {}
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (state.m_155947_() && !state.m_60713_(newState.m_60734_())) level.m_46747_(pos);
    }

    protected boolean hasLoot() { return !f_60439_.noLootTable; }

    /**
     * Lacks Minecraft's XYZ constant, so only a horizontal offset can be requested.
     */
    public enum OffsetType { NONE, XZ }

    public interface StatePredicate { boolean m_61035_(BlockState state, BlockGetter level, BlockPos pos); }

    public static class Properties {
        float destroyTime, explosionResistance;
        ToIntFunction<BlockState> lightEmission = s -> 0;
        SoundType soundType = SoundType.f_56742_;
        boolean hasCollision = true, canOcclude = true, replaceable, noLootTable, dynamicShape, isAir;
        MapColor mapColor = MapColor.f_283808_;
        PushReaction pushReaction = PushReaction.NORMAL;
        NoteBlockInstrument instrument = NoteBlockInstrument.HARP;
        OffsetType offsetType = OffsetType.NONE;
        StatePredicate isRedstoneConductor = (s, l, p) -> s.m_60838_(l, p), isSuffocating = isRedstoneConductor, hasPostProcess = (s, l, p) -> false, emissiveRendering = hasPostProcess;

        public static Properties m_284310_() { return new Properties(); }

        public static Properties m_60926_(BlockBehaviour block) {
            Properties o = block.f_60439_, p = new Properties();
            p.destroyTime = o.destroyTime; p.explosionResistance = o.explosionResistance; p.lightEmission = o.lightEmission; p.soundType = o.soundType;
            p.hasCollision = o.hasCollision; p.canOcclude = o.canOcclude; p.replaceable = o.replaceable; p.noLootTable = o.noLootTable; p.dynamicShape = o.dynamicShape; p.isAir = o.isAir;
            p.mapColor = o.mapColor; p.pushReaction = o.pushReaction; p.instrument = o.instrument; p.offsetType = o.offsetType;
            p.isRedstoneConductor = o.isRedstoneConductor; p.isSuffocating = o.isSuffocating; p.hasPostProcess = o.hasPostProcess; p.emissiveRendering = o.emissiveRendering;
            return p;
        }

        public Properties m_60913_(float destroyTime, float explosionResistance) { this.destroyTime = destroyTime; this.explosionResistance = Math.max(0, explosionResistance); return this; }
        public Properties m_60966_() { return m_60913_(0, 0); }
        public Properties m_60918_(SoundType sound) { soundType = sound; return this; }
        public Properties m_60953_(ToIntFunction<BlockState> light) { lightEmission = light; return this; }
        public Properties m_60910_() { hasCollision = false; canOcclude = false; return this; }
        public Properties m_60955_() { canOcclude = false; return this; }
        public Properties m_280170_() { replaceable = true; return this; }
        public Properties m_222994_() { noLootTable = true; return this; }
        public Properties m_60996_() { isAir = true; return this; }
        public Properties m_60988_() { dynamicShape = true; return this; }
        public Properties m_284180_(MapColor color) { mapColor = color; return this; }
        public Properties m_278166_(PushReaction reaction) { pushReaction = reaction; return this; }
        public Properties m_280658_(NoteBlockInstrument i) { instrument = i; return this; }
        public Properties m_222979_(OffsetType type) { offsetType = type; return this; }
        public Properties m_60924_(StatePredicate p) { isRedstoneConductor = p; return this; }
        public Properties m_60960_(StatePredicate p) { isSuffocating = p; return this; }
        public Properties m_60982_(StatePredicate p) { hasPostProcess = p; return this; }
        public Properties m_60991_(StatePredicate p) { emissiveRendering = p; return this; }
    }
}
