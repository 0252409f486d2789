// Stand-in for Minecraft's Holder: a reference to a registry entry, bound to its value when registered.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T m_203334_();

    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        T value;

        Reference(ResourceKey<T> key) { this.key = key; }

        public static <T> Reference<T> m_254896_(Object owner, ResourceKey<T> key) { return new Reference<>(key); }

        public ResourceKey<T> m_205785_() { return key; }
        @Override public T m_203334_() {
            if (value == null) throw new IllegalStateException("Trying to access unbound value '" + key + "' from registry");
            return value;
        }
    }
}
