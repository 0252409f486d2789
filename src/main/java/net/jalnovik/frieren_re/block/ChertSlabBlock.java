/*
 * A slab block with no behaviour of its own; its properties are derived from Blocks.f_152496_
 * through m_60926_.
 */
package net.jalnovik.frieren_re.block;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class ChertSlabBlock extends SlabBlock {
	public ChertSlabBlock() {
		super(BlockBehaviour.Properties.m_60926_(Blocks.f_152496_));
	}
}
