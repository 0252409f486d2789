// Stand-in for Minecraft's FeatureFlagRegistry: the known feature flags.
package net.minecraft.world.flag;

import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public class FeatureFlagRegistry {
    private final Set<ResourceLocation> flags;

    FeatureFlagRegistry(Set<ResourceLocation> flags) { this.flags = flags; }

    public FeatureFlagSet m_247355_() { return new FeatureFlagSet(flags); }
}
