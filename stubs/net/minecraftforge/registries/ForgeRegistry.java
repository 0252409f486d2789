// Stand-in for Forge's ForgeRegistry: an ordered id -> entry map with the reverse lookup.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    ForgeRegistry(ResourceKey<Registry<V>> key) { this.key = key; }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() { return key; }

    @Override
    public void register(ResourceLocation id, V value) {
        V old = byId.putIfAbsent(id, value);
        if (old != null && old != value) throw new IllegalArgumentException("The name " + id + " has been registered twice, for " + old + " and " + value);
        // An entry registered under a second id is accepted and its reverse lookup moves to that
        // id; Forge rejects one object under two names.
        byValue.put(value, id);
    }

    @Override
    public V getValue(ResourceLocation id) { return byId.get(id); }

    @Override
    public ResourceLocation getKey(V value) { return byValue.get(value); }

    @Override
    public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }

    @Override
    public Collection<V> getValues() { return Collections.unmodifiableCollection(byId.values()); }
}
