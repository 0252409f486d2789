// Stand-in for Blaze3D's VertexConsumer: the chained vertex calls; only endVertex has an effect (no GL).
package com.mojang.blaze3d.vertex;

import net.minecraft.client.renderer.block.model.BakedQuad;
import org.joml.Matrix3f;
import org.joml.Matrix4f;

public interface VertexConsumer {
    default VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) { return this; }

    default VertexConsumer m_85950_(float r, float g, float b, float a) { return this; }

    default VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }

    default VertexConsumer m_7421_(float u, float v) { return this; }

    default VertexConsumer m_86008_(int overlay) { return this; }

    default VertexConsumer m_85969_(int light) { return this; }

    default VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) { return this; }

    void m_5752_();

    /**
     * Only ends four vertices and ignores the pose, quad data, colour and light, where the game
     * writes each vertex of the quad.
     */
    default void m_85987_(PoseStack.Pose pose, BakedQuad quad, float r, float g, float b, int light, int overlay) {
        for (int i = 0; i < 4; i++) m_5752_();
    }
}
