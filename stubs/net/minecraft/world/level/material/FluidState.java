// Stand-in for Minecraft's FluidState: the fluid held at a position (empty for most blocks).
package net.minecraft.world.level.material;

public class FluidState {
    private final Fluid type;

    FluidState(Fluid type) { this.type = type; }

    public Fluid m_76152_() { return type; }
    public boolean m_76178_() { return type == Fluids.f_76191_; }
    public boolean isEmpty() { return m_76178_(); }
}
