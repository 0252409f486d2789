/*
 * Registers the mod's seven status effects in a deferred register for the frieren_re namespace, so
 * each becomes available as frieren_re:<name>, for example frieren_re:mana_shielding. The effect
 * constructors run only when the registry event fires after REGISTRY is attached to the mod event
 * bus, and calling get() on any field before then throws.
 */
package net.jalnovik.frieren_re.init;

import net.jalnovik.frieren_re.effect.EscapeFromBogMobEffect;
import net.jalnovik.frieren_re.effect.JudradjimMobEffect;
import net.jalnovik.frieren_re.effect.VollzanbelMobEffect;
import net.jalnovik.frieren_re.effect.birdCatchMobEffect;
import net.jalnovik.frieren_re.effect.manaDisableMobEffect;
import net.jalnovik.frieren_re.effect.manaShieldingMobEffect;
import net.jalnovik.frieren_re.effect.sorganeilMobEffect;
import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMobEffects {
    /**
     * The string passed to register is the registry path and must be unique within this register;
     * a repeated name makes registration fail.
     */
    public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "frieren_re");
    public static final RegistryObject<MobEffect> MANA_SHIELDING = REGISTRY.register("mana_shielding", manaShieldingMobEffect::new);
    public static final RegistryObject<MobEffect> MANA_DISABLE = REGISTRY.register("mana_disable", manaDisableMobEffect::new);
    public static final RegistryObject<MobEffect> SORGANEIL = REGISTRY.register("sorganeil", sorganeilMobEffect::new);
    public static final RegistryObject<MobEffect> ESCAPE_BOG = REGISTRY.register("escape_from_bog", EscapeFromBogMobEffect::new);
    public static final RegistryObject<MobEffect> JUDRADJIM  = REGISTRY.register("judradjim", JudradjimMobEffect::new);
    public static final RegistryObject<MobEffect> VOLLZANBEL = REGISTRY.register("vollzanbel", VollzanbelMobEffect::new);
    public static final RegistryObject<MobEffect> BIRD_CATCH = REGISTRY.register("bird_catch", birdCatchMobEffect::new);

}
