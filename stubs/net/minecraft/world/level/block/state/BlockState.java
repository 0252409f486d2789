// Stand-in for Minecraft's BlockState: a block with values for its properties; read-outs delegate to the block.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Answers most queries directly from the block's Properties rather than from values cached per
 * state.
 */
public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) { this.block = block; this.values = values; }

    public Block m_60734_() { return block; }

    public net.minecraft.world.InteractionResult m_60664_(Level level, net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand, net.minecraft.world.phys.BlockHitResult hit) {
        return block.m_6227_(this, level, hit.m_82425_(), player, hand, hit);
    }
    public boolean m_60713_(Block b) { return block == b; }
    public boolean m_204336_(TagKey<Block> tag) { return tag.contains(ForgeRegistries.BLOCKS.getKey(block)); }
    public boolean is(TagKey<Block> tag) { return m_204336_(tag); }
    public boolean m_60795_() { return block.f_60439_.isAir; }
    public boolean isAir() { return m_60795_(); }
    public boolean m_247087_() { return block.f_60439_.replaceable; }
    /**
     * Ignores the context, whereas Minecraft also refuses when the item being placed is this
     * block's own item.
     */
    public boolean m_60629_(BlockPlaceContext context) { return m_247087_(); }
    public boolean m_155947_() { return block instanceof EntityBlock; }
    public boolean hasBlockEntity() { return m_155947_(); }
    public FluidState m_60819_() { return block.m_5888_(this); }
    public FluidState getFluidState() { return m_60819_(); }
    public float m_60800_(BlockGetter level, BlockPos pos) { return block.f_60439_.destroyTime; }
    public float getDestroySpeed(BlockGetter level, BlockPos pos) { return m_60800_(level, pos); }
    public void m_60682_(Level level, BlockPos pos, Entity entity) { block.m_7892_(this, level, pos, entity); }

    /**
     * Counts the shape as full only when it is one box covering the unit cube, whereas Minecraft
     * compares the whole shape, however many boxes it has, with a full block.
     */
    public boolean m_60838_(BlockGetter level, BlockPos pos) {
        var boxes = block.m_5939_(this, level, pos, CollisionContext.m_82749_()).m_83299_();
        AABB b = boxes.size() == 1 ? boxes.get(0) : null;
        return b != null && b.minX <= 0 && b.minY <= 0 && b.minZ <= 0 && b.maxX >= 1 && b.maxY >= 1 && b.maxZ >= 1;
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> v = values.get(property);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        return (T) v;
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        Map<Property<?>, Comparable<?>> m = new HashMap<>(values);
        m.put(property, value);
        BlockState s = block.m_49965_().get(Map.copyOf(m));
        if (s == null) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
        return s;
    }

    @Override public String toString() { return block + (values.isEmpty() ? "" : values.toString()); }
}
