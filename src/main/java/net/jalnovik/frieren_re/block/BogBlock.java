/*
 * Runs the bog's per-entity logic from inside the block: a liquid block for ModFluids.BOG whose
 * properties come from Blocks.f_49990_. Each m_7892_ call runs the inherited behaviour first and
 * then passes the entity to BogBlockSystem.onInsideTick.
 */
package net.jalnovik.frieren_re.block;

import net.jalnovik.frieren_re.block.function.BogBlockSystem;
import net.jalnovik.frieren_re.init.ModFluids;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class BogBlock extends LiquidBlock {
	public BogBlock() {
		super(ModFluids.BOG, BlockBehaviour.Properties.m_60926_(Blocks.f_49990_));
	}

	@Override
	public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
		// The parent handling runs before the bog logic, so whatever the parent does to the entity
		// is already applied when BogBlockSystem sees it.
		super.m_7892_(state, level, pos, entity);
		BogBlockSystem.onInsideTick(entity);
	}
}
