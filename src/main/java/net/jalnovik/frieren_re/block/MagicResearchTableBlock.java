/*
 * A two-cell research table. The placed block becomes the main cell (IS_MAIN true), which owns the
 * MagicResearchTableBlockEntity and renders it. An extension cell one step away along
 * getExtensionDirection(FACING) is invisible and has no block entity. Placement checks the
 * extension cell first and the server then writes it, and removing either cell removes its
 * partner. Both cells share FACING, so each can compute the other's position, and using either
 * cell opens the main block entity's menu.
 */
package net.jalnovik.frieren_re.block;

import net.jalnovik.frieren_re.block.entity.MagicResearchTableBlockEntity;
import net.jalnovik.frieren_re.init.ModBlockEntities;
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
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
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

public class MagicResearchTableBlock extends BaseEntityBlock {
	public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
	/**
	 * Marks which cell holds the block entity; the default state sets it true, so the state
	 * returned for placement is always the main cell.
	 */
	public static final BooleanProperty IS_MAIN = BooleanProperty.m_61465_("is_main");

	public MagicResearchTableBlock() {
		super(BlockBehaviour.Properties.m_284310_()
				.m_60913_(5f, 10f)
				.m_60955_()
				.m_60960_((state, level, pos) -> true));
		this.m_49959_(this.f_49792_.m_61090_()
				.m_61124_(FACING, Direction.NORTH)
				.m_61124_(IS_MAIN, true));
	}

	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		// The client only reports success; the menu is opened on the server through NetworkHooks.
		if (level.f_46443_) {
			return InteractionResult.SUCCESS;
		}
		// From an extension, step against the extension direction to reach the main cell; for
		// example, if the extension direction were east, the main cell is one block west.
		BlockPos mainPos = state.m_61143_(IS_MAIN) ? pos : pos.m_121945_(getExtensionDirection(state.m_61143_(FACING)).m_122424_());
		// If the main cell no longer holds the table's block entity, the interaction passes.
		if (level.m_7702_(mainPos) instanceof MagicResearchTableBlockEntity tableBE) {
			NetworkHooks.openScreen((ServerPlayer) player, tableBE, mainPos);
			return InteractionResult.CONSUME;
		}
		return InteractionResult.PASS;
	}

	@Nullable
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level pLevel, BlockState pState, BlockEntityType<T> pBlockEntityType) {
		// No ticker on the client; m_152132_ returns one only when the type is
		// MAGIC_RESEARCH_TABLE, so the extension, which has no block entity, never ticks.
		if (pLevel.m_5776_()) return null;
		return m_152132_(pBlockEntityType, ModBlockEntities.MAGIC_RESEARCH_TABLE.get(),
				(level, pos, state, blockEntity) -> blockEntity.tick(level, pos, state));
	}

	// 重写 getRenderShape 方法
	@Override
	public RenderShape m_7514_(BlockState state) {
		// 动态设置 RenderShape
		if (state.m_61143_(IS_MAIN)) {
			// 如果是主方块，返回 ENTITYBLOCK_ANIMATED，表示需要动态渲染
			return RenderShape.ENTITYBLOCK_ANIMATED;
		} else {
			// 如果不是主方块，不渲染
			return RenderShape.INVISIBLE;
		}
	}

	// 重写 createBlockStateDefinition 方法
	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(FACING, IS_MAIN);
	}

	@Nullable
	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		// The table's facing is the reverse of the direction taken from the placement context.
		Direction facing = context.m_8125_().m_122424_();
		BlockPos pos = context.m_8083_();

		// 查找副方块位置
		BlockPos offsetPos = pos.m_121945_(getExtensionDirection(facing));

		Level level = context.m_43725_();

		// Returning null refuses the placement, so no half-table is left when the extension cell
		// cannot take it.
		if (!level.m_8055_(offsetPos).m_60629_(context)) {
			return null;
		}

		// IS_MAIN keeps its default of true here.
		return this.m_49966_().m_61124_(FACING, facing);
	}

	@Override
	public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
		super.m_6402_(level, pos, state, placer, stack);

		if (!level.f_46443_) {
			Direction facing = state.m_61143_(FACING);

			// 放置副方块为直接的BlockState
			BlockPos offsetPos = pos.m_121945_(getExtensionDirection(facing));
			// The extension copies the main state with IS_MAIN false, so it carries the same
			// FACING; flag 3 both notifies neighbours and sends the change to clients.
			level.m_7731_(offsetPos, state.m_61124_(IS_MAIN, false), 3);
		}
	}

	@Override
	public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
		// Runs only when the block is really replaced by a different block, so state changes
		// within this block keep the pair intact.
		if (!level.f_46443_ && state.m_60734_() != newState.m_60734_()) {
			Direction facing = state.m_61143_(FACING);
			boolean isMain = state.m_61143_(IS_MAIN);

			if (isMain) {
				BlockPos offsetPos = pos.m_121945_(getExtensionDirection(facing));
				BlockState offsetState = level.m_8055_(offsetPos);
				// Checks that the partner cell still holds this block in the opposite role, so an
				// unrelated block there is never removed.
				if (offsetState.m_60713_(this) && !offsetState.m_61143_(IS_MAIN)) {
					level.m_7471_(offsetPos, false);
				}
			} else {
				BlockPos mainPos = pos.m_121945_(getExtensionDirection(facing).m_122424_());
				BlockState mainState = level.m_8055_(mainPos);
				if (mainState.m_60713_(this) && mainState.m_61143_(IS_MAIN)) {
					level.m_7471_(mainPos, false);
				}
			}
		}
		// super runs after the partner has been handled and removes this cell's block entity.
		super.m_6810_(state, level, pos, newState, isMoving);
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		// 设置碰撞箱
		return Shapes.m_83144_();
	}

	/**
	 * Placement, use and removal all rely on this one mapping; changing it moves where the
	 * extension is looked for, and tables already placed would no longer find their partner.
	 */
	private Direction getExtensionDirection(Direction facing) {
		// 选择固定方向作为副方块的位置
		return facing.m_122428_();
	}

	@Override
	public BlockState m_6843_(BlockState state, Rotation rotation) {
		// Only FACING rotates; IS_MAIN is copied unchanged.
		return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
	}

	@Nullable
	@Override
	public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
		// Only the main cell gets a block entity; the extension returns null, which is why use()
		// redirects to the main cell.
		return pState.m_61143_(IS_MAIN) ? new MagicResearchTableBlockEntity(pPos, pState) : null;
	}

	@Override
	public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		// Delegates to the collision shape so the two always agree.
		return m_5940_(state, level, pos, context);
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
	public float m_7749_(BlockState state, BlockGetter worldIn, BlockPos pos) {
		// Returns 1.0 for every state and position.
		return 1.0F;
	}
}
