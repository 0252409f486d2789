// Stand-in for Minecraft's HoverEvent: a typed action and its value, kept on a Style.
package net.minecraft.network.chat;

import javax.annotation.Nullable;

public class HoverEvent {
    private final Action<?> action;
    private final Object value;

    public <T> HoverEvent(Action<T> action, T value) {
        this.action = action;
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    @Nullable public <T> T m_130823_(Action<T> a) { return action == a ? (T) value : null; }

    public static class Action<T> {
        public static final Action<Component> f_130831_ = new Action<>();
    }
}
