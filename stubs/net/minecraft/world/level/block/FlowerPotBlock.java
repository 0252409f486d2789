// Stand-in for Minecraft's (Forge's) FlowerPotBlock: the empty pot knows which plant goes into which potted block.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Only the empty pot, the one built with a null emptyPot, holds the plant-to-potted-block map that
 * addPlant fills and the use handler reads.
 */
public class FlowerPotBlock extends Block {
    private final Map<ResourceLocation, Supplier<? extends Block>> fullPots;
    @Nullable private final Supplier<FlowerPotBlock> emptyPot;
    private final Supplier<? extends Block> potted;

    public FlowerPotBlock(@Nullable Supplier<FlowerPotBlock> emptyPot, Supplier<? extends Block> plant, Properties properties) {
        super(properties);
        this.emptyPot = emptyPot;
        potted = plant;
        fullPots = emptyPot == null ? new HashMap<>() : Map.of();
    }

    public void addPlant(ResourceLocation flower, Supplier<? extends Block> fullPot) {
        if (emptyPot != null) throw new IllegalArgumentException("Cannot add plant to non-empty pot: " + this);
        fullPots.put(flower, fullPot);
    }

    public Block m_53560_() { return potted.get(); }

    /**
     * Unlike Minecraft, which on a swap also awards the pot-flower statistic and emits a
     * block-change game event, this stub only sets the block and moves the item.
     */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        ItemStack stack = player.m_21120_(hand);
        FlowerPotBlock empty = emptyPot == null ? this : emptyPot.get();
        Block plant = stack.m_41720_() instanceof BlockItem bi ? bi.m_40614_() : null;
        Supplier<? extends Block> full = plant == null ? null : empty.fullPots.get(ForgeRegistries.BLOCKS.getKey(plant));
        if ((full != null) != (emptyPot == null)) return InteractionResult.CONSUME;
        if (full != null) {
            level.m_7731_(pos, full.get().m_49966_(), 3);
            if (!player.m_7500_()) stack.m_41774_(1);
        } else {
            ItemStack out = new ItemStack(m_53560_());
            if (stack.m_41619_()) player.m_21008_(hand, out);
            else if (!player.m_150109_().m_36054_(out)) player.m_36176_(out, false);
            level.m_7731_(pos, empty.m_49966_(), 3);
        }
        return level.f_46443_ ? InteractionResult.SUCCESS : InteractionResult.CONSUME;
    }
}
