// Stand-in for Minecraft's MapColor: the colour a block shows on maps.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283808_ = new MapColor(0, 0), f_283915_ = new MapColor(7, 31744);
    private final int id, col;

    private MapColor(int id, int col) { this.id = id; this.col = col; }
}
