// Stand-in for Minecraft's RenderStateShard: a named piece of GL state; its set-up and clear do nothing here.
package net.minecraft.client.renderer;

import java.util.function.Supplier;

public abstract class RenderStateShard {
    protected final String f_110133_;
    protected static final TransparencyStateShard f_110139_ = new TransparencyStateShard("translucent_transparency");
    protected static final DepthTestStateShard f_110113_ = new DepthTestStateShard("<=");
    protected static final WriteMaskStateShard f_110114_ = new WriteMaskStateShard(true, true);
    protected static final CullStateShard f_110158_ = new CullStateShard(false);

    /**
     * The set-up and clear runnables are dropped, so this stub never changes render state;
     * Minecraft runs them when the shard is set up and cleared.
     */
    public RenderStateShard(String name, Runnable setupState, Runnable clearState) { this.f_110133_ = name; }

    public String toString() { return f_110133_; }

    protected static class TransparencyStateShard extends RenderStateShard {
        public TransparencyStateShard(String name) { super(name, () -> {}, () -> {}); }
    }

    protected static class DepthTestStateShard extends RenderStateShard {
        public DepthTestStateShard(String function) { super("depth_test[" + function + "]", () -> {}, () -> {}); }
    }

    protected static class WriteMaskStateShard extends RenderStateShard {
        public WriteMaskStateShard(boolean color, boolean depth) { super("write_mask_state[" + color + "," + depth + "]", () -> {}, () -> {}); }
    }

    protected static class CullStateShard extends RenderStateShard {
        public CullStateShard(boolean cull) { super("cull[" + cull + "]", () -> {}, () -> {}); }
    }

    protected static class ShaderStateShard extends RenderStateShard {
        public ShaderStateShard(Supplier<ShaderInstance> shader) { super("shader", () -> {}, () -> {}); }
    }
}
