// Stand-in for Minecraft's FlowingFluid: a fluid that spreads (spreading is not simulated here).
package net.minecraft.world.level.material;

public abstract class FlowingFluid extends Fluid {}
