// Stand-in for Minecraft's HolderLookup: a holder getter; Provider hands out lookups (data generation).
package net.minecraft.core;

public interface HolderLookup<T> extends HolderGetter<T> {
    interface Provider {}
}
