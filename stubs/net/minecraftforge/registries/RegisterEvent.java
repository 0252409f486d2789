// Stand-in for Forge's RegisterEvent: registration of one registry; postAll fires it for every registry in order.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;

public class RegisterEvent extends Event {
    private final ResourceKey<? extends Registry<?>> registryKey;

    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey) { this.registryKey = registryKey; }

    public ResourceKey<? extends Registry<?>> getRegistryKey() { return registryKey; }

    public static void postAll(IEventBus bus) {
        for (IForgeRegistry<?> r : ForgeRegistries.all()) bus.post(new RegisterEvent(r.getRegistryKey()));
    }
}
