// Stand-in for Blaze3D's RenderSystem: GL state calls, which do nothing here (no GL).
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;
import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

/**
 * Every method here is empty, where the game changes OpenGL state, so nothing set here can be read
 * back.
 */
public class RenderSystem {
    public static void enableBlend() {}

    public static void disableBlend() {}

    public static void defaultBlendFunc() {}

    public static void blendFuncSeparate(GlStateManager.SourceFactor s, GlStateManager.DestFactor d, GlStateManager.SourceFactor sa, GlStateManager.DestFactor da) {}

    public static void enableDepthTest() {}

    public static void disableDepthTest() {}

    public static void depthMask(boolean flag) {}

    public static void enableScissor(int x, int y, int w, int h) {}

    public static void disableScissor() {}

    public static void setShader(Supplier<ShaderInstance> shader) {}

    public static void setShaderColor(float r, float g, float b, float a) {}

    public static void setShaderTexture(int unit, ResourceLocation texture) {}
}
