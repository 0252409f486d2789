// Stand-in for Minecraft's Fluid: a fluid type with its default (source) state and the block that holds it.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Fluid {
    private final FluidState defaultState = new FluidState(this);

    public FluidState m_76145_() { return defaultState; }

    protected BlockState m_5804_(FluidState state) { return Blocks.f_50016_.m_49966_(); }
}
