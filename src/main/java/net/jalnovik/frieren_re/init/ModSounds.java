/*
 * Declares the mod's sound events in a deferred register under the frieren_re namespace and
 * attaches it to a mod event bus so the entries get created.
 */
package net.jalnovik.frieren_re.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "frieren_re");
    /**
     * The registry id reelseiden_sound differs from the location reelseiden_sound_event that the
     * SoundEvent itself carries.
     */
    public static final RegistryObject<SoundEvent> REELSEIDEN_SOUND =
            SOUND_EVENTS.register("reelseiden_sound", () -> SoundEvent.m_262824_(
                            new ResourceLocation("frieren_re", "reelseiden_sound_event")));


    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}
