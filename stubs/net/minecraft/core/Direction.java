// Stand-in for Minecraft's Direction: the six block faces with their steps and horizontal turns.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    final int dx, dy, dz;

    Direction(int dx, int dy, int dz) { this.dx = dx; this.dy = dy; this.dz = dz; }

    public Direction m_122424_() { return values()[ordinal() ^ 1]; }
    public Direction m_122427_() { return turn(1); }
    public Direction m_122428_() { return turn(3); }

    private Direction turn(int quarters) {
        Direction[] h = {NORTH, EAST, SOUTH, WEST};
        for (int i = 0; i < 4; i++) if (h[i] == this) return h[(i + quarters) % 4];
        throw new IllegalStateException("Unable to get rotated facing of " + this);
    }

    /**
     * A zero vector gives DOWN here; Minecraft starts above zero, so gives NORTH.
     */
    public static Direction m_122372_(double x, double y, double z) {
        Direction best = NORTH;
        double max = -Double.MAX_VALUE;
        for (Direction d : values()) { double v = x * d.dx + y * d.dy + z * d.dz; if (v > max) { max = v; best = d; } }
        return best;
    }
}
