/*
 * A plain block with fixed properties and a light value of 3 whose m_7753_ override returns 15 for
 * every state and position.
 */
package net.jalnovik.frieren_re.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;

public class MagicNullifyingCrystalBlockBlock extends Block {
	public MagicNullifyingCrystalBlockBlock() {
		super(BlockBehaviour.Properties
				.m_284310_()
				.m_60953_(s -> 3)
				.m_60913_(5f, 10f)
				.m_280658_(NoteBlockInstrument.BASEDRUM)
				.m_60918_(SoundType.f_154654_));
	}

	public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 15;
	}
}
