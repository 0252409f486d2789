/*
 * Registers the mod's particle types as SimpleParticleType entries, which carry no data beyond the
 * type itself, under the frieren_re namespace. A path such as sorganeil can be shared with a mob
 * effect because each registry has its own set of names.
 */
package net.jalnovik.frieren_re.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModParticleTypes {
    public static final DeferredRegister<ParticleType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "frieren_re");

    /**
     * The boolean is the override-limiter flag. True, as for sorganeil, light_photon and
     * mana_white, lets the particle spawn beyond the usual distance from the camera and under a
     * reduced particle setting. False, as for the other eight, leaves those limits in place.
     */
    public static final RegistryObject<SimpleParticleType> SORGANEIL = REGISTRY.register("sorganeil", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> SORGANEIL_SMALL = REGISTRY.register("sorganeil_small", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> JUDRADJIM_LIGHTNING = REGISTRY.register("judradjim_lightning", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> LIGHT_PHOTON = REGISTRY.register("light_photon", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> MANA_WHITE = REGISTRY.register("mana_white", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> WATER_BALL = REGISTRY.register("water_ball",() -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> LEAVES = REGISTRY.register("leaves",() -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> STEEL_BLADE = REGISTRY.register("steel_blade",() -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> SHIELD_DEBRIS = REGISTRY.register("shield_debris",() -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> HELL_FLAME = REGISTRY.register("hell_flame",() -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> VANES = REGISTRY.register("vanes", () -> new SimpleParticleType(false));
}
