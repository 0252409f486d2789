/*
 * Holds a damage-type tag key, created once when the interface initializes by passing a plain name
 * through a private factory method.
 */
package net.jalnovik.frieren_re.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;

public interface ModDamageTypeTags {
    TagKey<DamageType> NON_PHYSICAL = create("non_physical");

    private static TagKey<DamageType> create(String pName) {
        // The name has no namespace prefix, so the ResourceLocation uses the library's default
        // namespace.
        return TagKey.m_203882_(Registries.f_268580_, new ResourceLocation(pName));
    }
}
