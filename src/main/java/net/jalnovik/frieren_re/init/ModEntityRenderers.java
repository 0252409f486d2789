/*
 * Hooks into Forge's client-only mod-bus setup to tell the game which class draws each of the
 * mod's entity types and which model layer definitions exist. Both methods are static and run
 * once, when their events fire; the game calls them, not the mod. The entity types are read from
 * ModEntities, so that registry must already be filled when these events fire, which the mod bus
 * ordering provides.
 */
package net.jalnovik.frieren_re.init;

import net.jalnovik.frieren_re.entity.model.LightArrowModel;
import net.jalnovik.frieren_re.entity.model.StoneBulletModel;
import net.jalnovik.frieren_re.entity.renderer.BeamEntityRenderer;
import net.jalnovik.frieren_re.entity.renderer.BeamProjectileRenderer;
import net.jalnovik.frieren_re.entity.renderer.FrierenEntityRenderer;
import net.jalnovik.frieren_re.entity.renderer.HellfireRenderer;
import net.jalnovik.frieren_re.entity.renderer.IceSpearRenderer;
import net.jalnovik.frieren_re.entity.renderer.LandSpinaRenderer;
import net.jalnovik.frieren_re.entity.renderer.LightArrowRenderer;
import net.jalnovik.frieren_re.entity.renderer.StoneBulletRenderer;
import net.jalnovik.frieren_re.entity.renderer.TornadoRenderer;
import net.jalnovik.frieren_re.entity.renderer.VaneRenderer;
import net.jalnovik.frieren_re.entity.renderer.magicEmitterEntityRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Dist.CLIENT keeps this class from being loaded on a dedicated server, where renderer classes do
 * not exist. Bus MOD is required because both events are fired on the mod event bus rather than
 * the game bus.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ModEntityRenderers {
    @SubscribeEvent
    public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each constructor reference is the provider the game calls with a renderer context when
        // renderers are built, so one renderer instance is created per entity type.
        event.registerEntityRenderer(ModEntities.BEAM.get(), BeamEntityRenderer::new);
        event.registerEntityRenderer(ModEntities.BEAM_P.get(), BeamProjectileRenderer::new);
        event.registerEntityRenderer(ModEntities.FRIEREN.get(), FrierenEntityRenderer::new);
        event.registerEntityRenderer(ModEntities.STONE_BULLET.get(), StoneBulletRenderer::new);
        event.registerEntityRenderer(ModEntities.LIGHT_ARROW.get(), LightArrowRenderer::new);
        event.registerEntityRenderer(ModEntities.TORNADO.get(), TornadoRenderer::new);
        event.registerEntityRenderer(ModEntities.HELL_FIRE.get(), HellfireRenderer::new);
        event.registerEntityRenderer(ModEntities.LAND_SPINA.get(), LandSpinaRenderer::new);
        event.registerEntityRenderer(ModEntities.ICE_SPEAR.get(), IceSpearRenderer::new);
        event.registerEntityRenderer(ModEntities.VANE.get(), VaneRenderer::new);
        event.registerEntityRenderer(ModEntities.MAGIC_EMITTER.get(), magicEmitterEntityRenderer::new);
    }
    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event){
        event.registerLayerDefinition(StoneBulletModel.LAYER_LOCATION, StoneBulletModel::createBodyLayer);
        event.registerLayerDefinition(LightArrowModel.LAYER_LOCATION,LightArrowModel::createBodyLayer);
    }
}
