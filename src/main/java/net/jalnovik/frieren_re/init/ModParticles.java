/*
 * Binds client-side particle providers to the mod's particle types when the provider registration
 * event is posted on the mod bus. Each of the eleven types from ModParticleTypes is paired with
 * the provider factory of its particle class, which receives the sprite set loaded for that type.
 */
package net.jalnovik.frieren_re.init;

import net.jalnovik.frieren_re.client.particle.HellFlameParticle;
import net.jalnovik.frieren_re.client.particle.JudradjimLightningParticle;
import net.jalnovik.frieren_re.client.particle.LeavesParticle;
import net.jalnovik.frieren_re.client.particle.LightPhotonParticle;
import net.jalnovik.frieren_re.client.particle.ManaWhiteParticle;
import net.jalnovik.frieren_re.client.particle.ShieldDebrisParticle;
import net.jalnovik.frieren_re.client.particle.SorganeilParticle;
import net.jalnovik.frieren_re.client.particle.SorganeilSmallParticle;
import net.jalnovik.frieren_re.client.particle.SteelBladeParticle;
import net.jalnovik.frieren_re.client.particle.VanesParticle;
import net.jalnovik.frieren_re.client.particle.WaterBallParticle;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Subscribing only on the client dist keeps these particle classes from being referenced on a
 * dedicated server, and the MOD bus is where RegisterParticleProvidersEvent is posted.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value =Dist.CLIENT)
public class ModParticles {
    @SubscribeEvent
    public static void registerParticles(RegisterParticleProvidersEvent event) {
        // Each line resolves a RegistryObject with get(), which only works once the particle type
        // registry has been filled, so a new particle needs both its type in ModParticleTypes and
        // a line here.
        event.registerSpriteSet(ModParticleTypes.SORGANEIL.get(), SorganeilParticle::provider);
        event.registerSpriteSet(ModParticleTypes.SORGANEIL_SMALL.get(), SorganeilSmallParticle::provider);
        event.registerSpriteSet(ModParticleTypes.JUDRADJIM_LIGHTNING.get(), JudradjimLightningParticle::provider);
        event.registerSpriteSet(ModParticleTypes.LIGHT_PHOTON.get(), LightPhotonParticle::provider);
        event.registerSpriteSet(ModParticleTypes.MANA_WHITE.get(), ManaWhiteParticle::provider);
        event.registerSpriteSet(ModParticleTypes.WATER_BALL.get(), WaterBallParticle::provider);
        event.registerSpriteSet(ModParticleTypes.LEAVES.get(), LeavesParticle::provider);
        event.registerSpriteSet(ModParticleTypes.STEEL_BLADE.get(), SteelBladeParticle::provider);
        event.registerSpriteSet(ModParticleTypes.SHIELD_DEBRIS.get(), ShieldDebrisParticle::provider);
        event.registerSpriteSet(ModParticleTypes.HELL_FLAME.get(), HellFlameParticle::provider);
        event.registerSpriteSet(ModParticleTypes.VANES.get(), VanesParticle::provider);
    }
}
