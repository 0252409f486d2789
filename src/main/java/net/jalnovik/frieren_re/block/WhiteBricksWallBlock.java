/*
 * A wall block with no behaviour of its own; its properties come from Blocks.f_50076_, the same
 * source the white brick stairs use.
 */
package net.jalnovik.frieren_re.block;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class WhiteBricksWallBlock extends WallBlock {
	public WhiteBricksWallBlock() {
		super(BlockBehaviour.Properties.m_60926_(Blocks.f_50076_));
	}
}
