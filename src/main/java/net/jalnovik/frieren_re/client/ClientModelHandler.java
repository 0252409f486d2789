/*
 * Loads two extra shield models on the client through the mod event bus. The register handler asks
 * the model loader to bake the frieren_re misc/shield_normal and misc/shield_full locations. When
 * baking finishes, the results go into public static fields for renderers to read. The fields stay
 * null until BakingCompleted fires, and they are overwritten each time it fires again.
 */
package net.jalnovik.frieren_re.client;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModelHandler {
    private static final ResourceLocation NORMAL_MODEL = new ResourceLocation("frieren_re", "misc/shield_normal");
    private static final ResourceLocation FULL_MODEL = new ResourceLocation("frieren_re", "misc/shield_full");

    public static BakedModel bakedNormalModel;
    public static BakedModel bakedFullModel;

    @SubscribeEvent
    public static void onRegisterAdditional(ModelEvent.RegisterAdditional event) {
        event.register(NORMAL_MODEL);
        event.register(FULL_MODEL);
    }

    @SubscribeEvent
    public static void onBakingCompleted(ModelEvent.BakingCompleted event) {
        // A plain map lookup, so a location missing from the baked set leaves the field null, and
        // readers should expect that.
        bakedNormalModel = event.getModels().get(NORMAL_MODEL);
        bakedFullModel = event.getModels().get(FULL_MODEL);
    }
}
