/*
 * A stair block whose base state is the m_49966_ state of ModBlocks.WHITE_BRICKS, read only when
 * the supplier is called. Its properties come from Blocks.f_50076_.
 */
package net.jalnovik.frieren_re.block;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class WhiteBricksStairsBlock extends StairBlock {
	public WhiteBricksStairsBlock() {
		super(() -> ModBlocks.WHITE_BRICKS.get().m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50076_));
	}
}
