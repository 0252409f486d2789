// Stand-in for Minecraft's BlockEntity: data kept at a block position, with Forge capabilities and NBT save/load.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.CapabilityProvider;

/**
 * Holds a position, a state and a level for a block, plus its Forge capabilities.
 */
public class BlockEntity extends CapabilityProvider<BlockEntity> {
    private final BlockEntityType<?> type;
    @Nullable protected Level f_58857_;
    protected final BlockPos f_58858_;
    protected boolean f_58859_;
    private BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(BlockEntity.class);
        this.type = type;
        f_58858_ = pos.m_7949_();
        blockState = state;
        gatherCapabilities();
    }

    public BlockEntityType<?> m_58903_() { return type; }
    public BlockPos m_58899_() { return f_58858_; }
    public BlockState m_58900_() { return blockState; }
    public void m_155250_(BlockState state) { blockState = state; }
    @Nullable public Level m_58904_() { return f_58857_; }
    public void m_142339_(Level level) { f_58857_ = level; }
    public boolean m_58901_() { return f_58859_; }
    public void m_7651_() { f_58859_ = true; invalidateCaps(); }
    /**
     * Does nothing here, whereas Minecraft marks the chunk unsaved and updates neighbouring
     * comparators.
     */
    public void m_6596_() {}
    public void onLoad() {}

    protected void m_183515_(CompoundTag tag) { tag.m_128365_("ForgeCaps", serializeCaps()); }
    public void m_142466_(CompoundTag tag) { if (tag.m_128441_("ForgeCaps")) deserializeCaps(tag.m_128469_("ForgeCaps")); }

    public CompoundTag m_187482_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }
}
