/*
 * A small block whose visuals and behaviour come from LightOrbBlockEntity. Both shape overrides
 * return one fixed box, rendering is left to the block entity, and a ticker is handed out only on
 * the server side and only for the light orb type. The properties chain gives every state a
 * constant light value and fixes several predicates to constant answers.
 */
package net.jalnovik.frieren_re.block;

import net.jalnovik.frieren_re.block.entity.LightOrbBlockEntity;
import net.jalnovik.frieren_re.init.ModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class LightOrbBlock extends BaseEntityBlock {
	/**
	 * Corners 6,6,6 to 10,10,10, shared by both shape overrides below so they always match.
	 */
	private static final VoxelShape SHAPE = Block.m_49796_(6, 6, 6, 10, 10, 10);
	public LightOrbBlock() {
		super(BlockBehaviour.Properties
				.m_284310_()
				.m_60918_(SoundType.f_56762_)
				.m_60913_(-1f, 3600000)
				.m_60953_(s -> 13)
				.m_60910_()
				.m_60955_()
				.m_280170_()
				.m_60982_((bs, br, bp) -> true)
				.m_60991_((bs, br, bp) -> true)
				.m_60924_((bs, br, bp) -> false)
				.m_60988_()
				.m_222994_()
				.m_222979_(OffsetType.XZ));
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return SHAPE;
	}

	@Override
	public VoxelShape m_5909_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return SHAPE;
	}

	@Override
	public RenderShape m_7514_(BlockState pState) {
		// Animated entity rendering hands drawing to the block entity renderer, the
		// LightOrbRenderer registered in the mod's client setup.
		return RenderShape.ENTITYBLOCK_ANIMATED;
	}

	@Nullable
	@Override
	public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
		return new LightOrbBlockEntity(pPos, pState);
	}

	@Nullable
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level pLevel, BlockState pState, BlockEntityType<T> pBlockEntityType) {
		// The type check is what makes the cast inside the lambda valid; every other case returns
		// null, so no ticker runs there.
		if (!pLevel.m_5776_() && pBlockEntityType == ModBlockEntities.LIGHT_ORB.get()) {
			return (level, pos, state, blockEntity) ->
					LightOrbBlockEntity.tick(
							level,
							pos,
							state,
							(LightOrbBlockEntity) blockEntity
					);
		}
		return null;
	}

	@Nullable
	protected static <E extends BlockEntity, A extends BlockEntity> BlockEntityTicker<A> m_152132_(
			BlockEntityType<A> pServerType,
			BlockEntityType<E> pClientType,
			BlockEntityTicker<? super E> pTicker
	) {
		// Yields the ticker, with an unchecked cast, only when both types are the same object;
		// otherwise null.
		return pClientType == pServerType ? (BlockEntityTicker) pTicker : null;
	}
}
