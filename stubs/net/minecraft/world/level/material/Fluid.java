// Stand-in for Minecraft's Fluid: a fluid type with its default (source) state.
package net.minecraft.world.level.material;

public abstract class Fluid {
    private final FluidState defaultState = new FluidState(this);

    public FluidState m_76145_() { return defaultState; }
}
