// Stand-in for Minecraft's LevelAccessor: what a level offers to code that may run on either side.
package net.minecraft.world.level;

public interface LevelAccessor extends BlockGetter {
    long m_8044_();
}
