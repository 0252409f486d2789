// Stand-in for Minecraft's SoundType: a block's sound group (sounds themselves are not played here).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56740_ = new SoundType(1.0F, 1.0F), f_56742_ = new SoundType(1.0F, 1.0F), f_56762_ = new SoundType(1.0F, 1.0F), f_154654_ = new SoundType(1.0F, 1.0F);
    private final float volume, pitch;

    public SoundType(float volume, float pitch) { this.volume = volume; this.pitch = pitch; }
}
