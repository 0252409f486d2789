// Stand-in for Blaze3D's GlStateManager: only the blend factor names the mod passes.
package com.mojang.blaze3d.platform;

public class GlStateManager {
    public enum SourceFactor { ONE, SRC_ALPHA }

    public enum DestFactor { ONE_MINUS_SRC_ALPHA, ZERO }
}
