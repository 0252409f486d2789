// Stand-in for Minecraft's FluidState: the fluid held at a position (empty for most blocks).
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.state.BlockState;

public class FluidState {
    private final Fluid type;

    FluidState(Fluid type) { this.type = type; }

    public Fluid m_76152_() { return type; }
    public BlockState m_76188_() { return type.m_5804_(this); }
    public boolean m_76178_() { return type == Fluids.f_76191_; }
    public boolean isEmpty() { return m_76178_(); }
}
