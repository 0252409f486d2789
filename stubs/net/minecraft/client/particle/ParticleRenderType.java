// Stand-in for Minecraft's ParticleRenderType: how a particle would be drawn (nothing is drawn here).
package net.minecraft.client.particle;

public final class ParticleRenderType {
    public static final ParticleRenderType f_107430_ = new ParticleRenderType("PARTICLE_SHEET_OPAQUE");
    public static final ParticleRenderType f_107431_ = new ParticleRenderType("PARTICLE_SHEET_TRANSLUCENT");
    private final String name;

    private ParticleRenderType(String name) { this.name = name; }

    public String toString() { return name; }
}
