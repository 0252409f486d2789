// Stand-in for Minecraft's RegistryAccess: the game's data-driven registries by registry key (one set per JVM).
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    public static final RegistryAccess BUILTIN = new RegistryAccess();
    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    @SuppressWarnings("unchecked")
    public synchronized <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        // Creates missing registries; Minecraft throws instead.
        return (Registry<E>) registries.computeIfAbsent(key, k -> new Registry<>());
    }
}
