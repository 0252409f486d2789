// Stand-in for Minecraft's RenderType: a named render state (with its texture); nothing is drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;
import net.minecraft.resources.ResourceLocation;

public class RenderType extends RenderStateShard {
    private RenderType(String name) { super(name, () -> {}, () -> {}); }

    private static RenderType of(String name, ResourceLocation texture) { return new RenderType(name + "[" + texture + "]"); }

    /**
     * The format, mode, buffer size, flags and state are all ignored and only the name is kept;
     * Minecraft's version builds a composite type holding them.
     */
    public static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new RenderType(name);
    }

    public static RenderType m_110466_() { return new RenderType("translucent"); }

    public static RenderType m_110431_(ResourceLocation texture) { return of("armor_cutout_no_cull", texture); }

    public static RenderType m_110452_(ResourceLocation texture) { return of("entity_cutout", texture); }

    public static RenderType m_110458_(ResourceLocation texture) { return of("entity_cutout_no_cull", texture); }

    public static RenderType m_110473_(ResourceLocation texture) { return of("entity_translucent", texture); }

    public static RenderType m_110488_(ResourceLocation texture) { return of("eyes", texture); }

    public static RenderType m_234338_(ResourceLocation texture) { return of("entity_translucent_emissive", texture); }

    public static final class CompositeState {
        public static CompositeStateBuilder m_110628_() { return new CompositeStateBuilder(); }

        public static class CompositeStateBuilder {
            public CompositeStateBuilder m_173292_(ShaderStateShard shader) { return this; }

            public CompositeStateBuilder m_110685_(TransparencyStateShard transparency) { return this; }

            public CompositeStateBuilder m_110663_(DepthTestStateShard depthTest) { return this; }

            public CompositeStateBuilder m_110687_(WriteMaskStateShard writeMask) { return this; }

            public CompositeStateBuilder m_110661_(CullStateShard cull) { return this; }

            /**
             * Every shard set on this builder is dropped; Minecraft's builder keeps them in the
             * state it builds.
             */
            public CompositeState m_110691_(boolean outline) { return new CompositeState(); }
        }
    }
}
