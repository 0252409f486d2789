/*
 * Declares an empty class that is subscribed to the client-side mod event bus.
 */
package net.jalnovik.frieren_re.gui.overlay;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;

/**
 * Dist.CLIENT skips this registration on dedicated servers.
 */
@Mod.EventBusSubscriber(modid = "frieren_re", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class SodiumLightOverlay {
}
