// Stand-in for Minecraft's BlockItem: the item of a block; used on a block it places its block as the game does.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    public Block m_40614_() { return block; }

    @Override public String m_5524_() {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block);
        return id == null ? super.m_5524_() : "block." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    @Override public InteractionResult m_6225_(UseOnContext context) {
        BlockPlaceContext c = new BlockPlaceContext(context);
        Level level = c.m_43725_();
        BlockPos pos = c.m_8083_();
        BlockState state = c.m_7059_() ? block.m_5573_(c) : null;
        // No survival or entity-obstruction check precedes placement, and no sound, game event or
        // stack block-entity data follows, unlike the game's BlockItem.
        if (state == null || !level.m_7731_(pos, state, 11)) return InteractionResult.FAIL;
        ItemStack stack = c.m_43722_();
        Player player = c.m_43723_();
        block.m_6402_(level, pos, state, player, stack);
        if (player == null || !player.m_150110_().f_35937_) stack.m_41774_(1);
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
