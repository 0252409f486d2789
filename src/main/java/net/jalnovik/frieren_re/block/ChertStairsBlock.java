/*
 * A stair block based on Blocks.f_152496_: the supplier returns that block's m_49966_ state as the
 * stair's base, and the properties come from the same block.
 */
package net.jalnovik.frieren_re.block;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class ChertStairsBlock extends StairBlock {
	public ChertStairsBlock() {
		super(() -> Blocks.f_152496_.m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_152496_));
	}
}
