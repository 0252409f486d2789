// Stand-in for Minecraft's OreConfiguration: the blocks an ore vein replaces and places, and its size, kept as data.
package net.minecraft.world.level.levelgen.feature.configurations;

import java.util.List;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.RuleTest;

public record OreConfiguration(List<TargetBlockState> targets, int size, float discardChanceOnAirExposure) {
    public OreConfiguration(List<TargetBlockState> targets, int size) { this(targets, size, 0.0F); }

    public static TargetBlockState m_161021_(RuleTest target, BlockState state) { return new TargetBlockState(target, state); }

    public record TargetBlockState(RuleTest target, BlockState state) {}
}
