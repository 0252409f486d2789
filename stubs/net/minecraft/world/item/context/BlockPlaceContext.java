// Stand-in for Minecraft's BlockPlaceContext: where a block would be placed (the clicked block if replaceable, else next to the face).
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;
    private final boolean replaceClicked;

    public BlockPlaceContext(UseOnContext c) {
        super(c.level, c.player, c.hand, c.itemStack, c.hitResult);
        relativePos = c.hitResult.m_82425_().m_121945_(c.hitResult.m_82434_());
        replaceClicked = level.m_8055_(c.hitResult.m_82425_()).m_60629_(this);
    }

    @Override public BlockPos m_8083_() { return replaceClicked ? super.m_8083_() : relativePos; }

    public boolean m_7059_() { return replaceClicked || level.m_8055_(m_8083_()).m_60629_(this); }
}
