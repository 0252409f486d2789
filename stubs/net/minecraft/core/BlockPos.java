// Stand-in for Minecraft's BlockPos: integer block coordinates (immutable; MutableBlockPos can move).
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public class BlockPos {
    protected int x, y, z;

    public BlockPos(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    public static BlockPos m_274561_(double x, double y, double z) { return new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z)); }
    public static BlockPos m_274446_(Vec3 v) { return m_274561_(v.x, v.y, v.z); }
    public static BlockPos containing(Vec3 v) { return m_274446_(v); }

    public int m_123341_() { return x; }
    public int m_123342_() { return y; }
    public int m_123343_() { return z; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }

    public BlockPos m_7918_(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
    public BlockPos offset(int dx, int dy, int dz) { return m_7918_(dx, dy, dz); }
    public BlockPos m_121945_(Direction d) { return m_7918_(d.dx, d.dy, d.dz); }
    public BlockPos m_7494_() { return m_121945_(Direction.UP); }
    public BlockPos m_7495_() { return m_121945_(Direction.DOWN); }
    public BlockPos m_7949_() { return new BlockPos(x, y, z); }
    public double m_123331_(BlockPos p) { double dx = x - p.x, dy = y - p.y, dz = z - p.z; return dx * dx + dy * dy + dz * dz; }
    public double m_203193_(Vec3 v) { double dx = x + 0.5 - v.x, dy = y + 0.5 - v.y, dz = z + 0.5 - v.z; return dx * dx + dy * dy + dz * dz; }

    /**
     * Builds a list of distinct positions with z changing fastest, then y, then x; Minecraft's
     * betweenClosed yields one reused mutable position with x fastest, then y, then z, so callers
     * there must copy it before keeping it.
     */
    public static Iterable<BlockPos> m_121976_(int x1, int y1, int z1, int x2, int y2, int z2) {
        List<BlockPos> l = new ArrayList<>();
        for (int i = Math.min(x1, x2); i <= Math.max(x1, x2); i++)
            for (int j = Math.min(y1, y2); j <= Math.max(y1, y2); j++)
                for (int k = Math.min(z1, z2); k <= Math.max(z1, z2); k++) l.add(new BlockPos(i, j, k));
        return l;
    }
    public static Iterable<BlockPos> betweenClosed(int x1, int y1, int z1, int x2, int y2, int z2) { return m_121976_(x1, y1, z1, x2, y2, z2); }
    public static Iterable<BlockPos> m_121940_(BlockPos a, BlockPos b) { return m_121976_(a.x, a.y, a.z, b.x, b.y, b.z); }
    public static Iterable<BlockPos> betweenClosed(BlockPos a, BlockPos b) { return m_121940_(a, b); }

    @Override public boolean equals(Object o) { return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z; }
    @Override public int hashCode() { return (y + z * 31) * 31 + x; }
    @Override public String toString() { return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}"; }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() { this(0, 0, 0); }
        public MutableBlockPos(int x, int y, int z) { super(x, y, z); }

        public MutableBlockPos m_122169_(double x, double y, double z) { this.x = Mth.m_14107_(x); this.y = Mth.m_14107_(y); this.z = Mth.m_14107_(z); return this; }
        public MutableBlockPos m_142448_(int y) { this.y = y; return this; }
    }
}
