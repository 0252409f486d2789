/*
 * Builds a table that fills three cells: a main block that owns the block entity, plus two
 * extension blocks at the offsets from getExtensionDirections for its facing. IS_MAIN marks which
 * cell is which, and FACING is shared by all three so each part can find the others. Placement
 * first checks that both offset cells can be replaced, then fills them with non-main copies.
 * Clicking any part on the server resolves to the main block and opens its menu. Replacing any
 * part with a different block tears down the rest and drops the stored items.
 */
package net.jalnovik.frieren_re.block;

import net.jalnovik.frieren_re.block.entity.WandCraftingTableBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class WandCraftingTableBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    public static final BooleanProperty IS_MAIN = BooleanProperty.m_61465_("is_main");

    protected WandCraftingTableBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60913_(5f, 10f)
                .m_60955_()
                .m_60960_((s, l, p) -> true));

        // The default state is a main block facing north; placement overrides FACING.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(IS_MAIN, true));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
                                     Player player, InteractionHand hand, BlockHitResult hit) {
        // The client returns early, so the ServerPlayer cast below only ever runs on the server.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }

        // An extension cell holds no block entity, so the menu must be opened against the main
        // block's position.
        BlockPos mainPos = state.m_61143_(IS_MAIN) ?
                pos :
                findMainPos(level, pos, state.m_61143_(FACING));

        // If no matching main block is found next to the clicked cell, the click is passed on.
        if (mainPos == null) {
            return InteractionResult.PASS;
        }

        if (level.m_7702_(mainPos) instanceof WandCraftingTableBlockEntity tableBE) {
            NetworkHooks.openScreen(((ServerPlayer)player), tableBE, mainPos);
            return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }

    @Nullable
    private BlockPos findMainPos(Level level, BlockPos pos, Direction facing) {
        // Both offsets are tried because an extension may sit on either side of its main. The
        // first neighbour that is this block, is marked main and has the same facing wins;
        // requiring the same facing skips a main block that belongs to another table. Returns null
        // if neither neighbour matches.
        for (Direction dir : getExtensionDirections(facing)) {
            BlockPos checkPos = pos.m_121945_(dir);
            BlockState checkState = level.m_8055_(checkPos);
            if (checkState.m_60713_(this) && checkState.m_61143_(IS_MAIN) && checkState.m_61143_(FACING) == facing) {
                return checkPos;
            }
        }
        return null;
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // Only the main cell draws, through its block entity, while the extensions stay invisible,
        // so one model covers the whole table.
        return state.m_61143_(IS_MAIN) ? RenderShape.ENTITYBLOCK_ANIMATED : RenderShape.INVISIBLE;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, IS_MAIN);
    }

    // Sides on which the extension parts sit next to the main block
    private Direction[] getExtensionDirections(Direction facing) {
        return new Direction[]{
                facing.m_122428_(),
                facing.m_122427_(),
        };
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state,
                        @Nullable LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);

        if (!level.f_46443_) {
            Direction facing = state.m_61143_(FACING);
            for (Direction dir : getExtensionDirections(facing)) {
                BlockPos offsetPos = pos.m_121945_(dir);
                // Each extension copies the main state with IS_MAIN switched off, so it keeps the
                // same FACING that findMainPos later checks.
                level.m_7731_(offsetPos, state.m_61124_(IS_MAIN, false), 3);
            }
        }
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos,
                        BlockState newState, boolean isMoving) {
        // Runs only when the block type really changes, so a state-only update, such as a
        // rotation, does not tear down the table.
        if (!level.f_46443_ && state.m_60734_() != newState.m_60734_()) {
            Direction facing = state.m_61143_(FACING);
            if (state.m_61143_(IS_MAIN)) {
                for (Direction dir : getExtensionDirections(facing)) {
                    BlockPos offsetPos = pos.m_121945_(dir);
                    BlockState offsetState = level.m_8055_(offsetPos);
                    // Only this block's non-main parts are removed, so an unrelated block at an
                    // offset is left alone.
                    if (offsetState.m_60713_(this) && !offsetState.m_61143_(IS_MAIN)) {
                        level.m_7471_(offsetPos, false);
                    }
                }
            } else {
                // Breaking an extension removes the main position; the main's own removal then
                // reaches this branch's sibling and clears the remaining extension.
                BlockPos mainPos = findMainPos(level, pos, facing);
                if (mainPos != null) {
                    level.m_7471_(mainPos, false);
                }
            }

            // Only the main cell has a block entity, so drops happen once per table.
            if (level.m_7702_(pos) instanceof WandCraftingTableBlockEntity be) {
                be.drops();
            }
        }
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        Direction facing = context.m_8125_().m_122424_();
        BlockPos pos = context.m_8083_();
        Level level = context.m_43725_();

        for (Direction dir : getExtensionDirections(facing)) {
            BlockPos checkPos = pos.m_121945_(dir);
            // If either offset cell cannot be replaced, this returns null instead of a state, so
            // the table never overlaps existing blocks.
            if (!level.m_8055_(checkPos).m_60629_(context)) {
                return null;
            }
        }

        return this.m_49966_().m_61124_(FACING, facing).m_61124_(IS_MAIN, true);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83144_();
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Only FACING turns; IS_MAIN is kept, so the main stays main after rotation.
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Extensions get no block entity, matching the null checks in the click and removal code.
        return state.m_61143_(IS_MAIN) ? new WandCraftingTableBlockEntity(pos, state) : null;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // This shares the shape defined above, so both methods give the same box for every state.
        return this.m_5940_(state, level, pos, context);
    }

    @Override
    public VoxelShape m_7952_(BlockState state, BlockGetter level, BlockPos pos) {
        return Shapes.m_83144_();
    }

    @Override
    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
        return false;
    }

    @Override
    public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) {
        return 1.0F;
    }
}
