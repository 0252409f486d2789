// Stand-in for Minecraft's FeatureFlags: the registry holding the one "vanilla" flag.
package net.minecraft.world.flag;

import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public class FeatureFlags {
    public static final FeatureFlagRegistry f_244280_ = new FeatureFlagRegistry(Set.of(new ResourceLocation("vanilla")));
}
