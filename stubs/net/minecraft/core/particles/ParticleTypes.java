// Stand-in for Minecraft's ParticleTypes: the vanilla particle types the mod shows, registered as minecraft:<name>.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class ParticleTypes {
    public static final SimpleParticleType f_123744_ = simple("flame");
    public static final SimpleParticleType f_123747_ = simple("flash");
    public static final SimpleParticleType f_123749_ = simple("composter");
    public static final SimpleParticleType f_123756_ = simple("lava");
    public static final SimpleParticleType f_123762_ = simple("smoke");
    public static final SimpleParticleType f_123766_ = simple("sweep_attack");
    public static final SimpleParticleType f_123783_ = simple("ash");
    public static final ParticleType<BlockParticleOption> f_123794_ = register("block", new ParticleType<>(false));
    public static final SimpleParticleType f_123796_ = simple("cloud");
    public static final SimpleParticleType f_123797_ = simple("crit");
    public static final SimpleParticleType f_123799_ = simple("dragon_breath");
    public static final SimpleParticleType f_123804_ = simple("falling_water");
    public static final ParticleType<DustParticleOptions> f_123805_ = register("dust", new ParticleType<>(false));
    public static final SimpleParticleType f_123810_ = simple("end_rod");
    public static final SimpleParticleType f_123812_ = simple("explosion_emitter");
    public static final SimpleParticleType f_175821_ = simple("snowflake");
    public static final SimpleParticleType f_175827_ = simple("glow");
    public static final SimpleParticleType f_175830_ = simple("electric_spark");
    /**
     * Extra names for fields above; Minecraft's class has no such aliases.
     */
    public static final ParticleType<BlockParticleOption> BLOCK = f_123794_;
    public static final SimpleParticleType SMOKE = f_123762_, EXPLOSION_EMITTER = f_123812_;

    private static SimpleParticleType simple(String name) { return register(name, new SimpleParticleType(name.startsWith("explosion"))); }

    private static <T extends ParticleType<?>> T register(String name, T type) {
        ForgeRegistries.PARTICLE_TYPES.register(new ResourceLocation("minecraft", name), type);
        return type;
    }
}
