// Stand-in for Minecraft's RuleTest: a test of the block a feature would replace, kept as data.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public interface RuleTest {}
