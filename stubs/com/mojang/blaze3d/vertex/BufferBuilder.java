// Stand-in for Blaze3D's BufferBuilder: counts the vertices ended since it began (no GL upload).
package com.mojang.blaze3d.vertex;

public class BufferBuilder implements VertexConsumer {
    public int vertices;

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) { vertices = 0; }

    public void m_5752_() { vertices++; }
}
