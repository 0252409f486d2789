/*
 * A plain block with no behaviour of its own; its properties are derived from Blocks.f_50069_
 * through m_60926_.
 */
package net.jalnovik.frieren_re.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class MagicStoneBlock extends Block {
	public MagicStoneBlock() {
		super(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_));
	}
}
