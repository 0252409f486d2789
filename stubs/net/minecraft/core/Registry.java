// Stand-in for Minecraft's (data-driven) Registry: holders by key, bound to values by register.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class Registry<T> implements HolderGetter<T> {
    private final Map<ResourceKey<T>, Holder.Reference<T>> holders = new HashMap<>();

    public static <V, T extends V> T m_194579_(Registry<V> registry, ResourceKey<V> key, T value) {
        // Re-registering here just rebinds the key; Minecraft's registry throws on a duplicate
        // key.
        registry.m_255043_(key).value = value;
        return value;
    }

    @Override public Holder.Reference<T> m_255043_(ResourceKey<T> key) { return holders.computeIfAbsent(key, Holder.Reference::new); }
    @Override public HolderSet.Named<T> m_254956_(TagKey<T> tag) { return new HolderSet.Named<>(tag); }
    public Holder.Reference<T> m_246971_(ResourceKey<T> key) { return m_255043_(key); }
}
