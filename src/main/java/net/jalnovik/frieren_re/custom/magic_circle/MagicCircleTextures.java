/*
 * Maps magic circle ids to texture locations in the frieren_re namespace; ids 0, 1 and 2 are
 * filled in once when the class loads.
 */
package net.jalnovik.frieren_re.custom.magic_circle;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class MagicCircleTextures {
    private static final Map<Integer, ResourceLocation> TEXTURES = new HashMap<>();

    static {
        TEXTURES.put(0, new ResourceLocation("frieren_re", "textures/magic_circles/mom.png"));
        TEXTURES.put(1, new ResourceLocation("frieren_re", "textures/magic_circles/zoltlaak.png"));
        TEXTURES.put(2, new ResourceLocation("frieren_re", "textures/magic_circles/catastravia.png"));
    }

    public static ResourceLocation get(int magicCircleId) {
        // Any other id, such as 5 or -1, falls back to the id 0 texture.
        return TEXTURES.getOrDefault(magicCircleId, TEXTURES.get(0));
    }
}
