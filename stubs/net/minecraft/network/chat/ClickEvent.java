// Stand-in for Minecraft's ClickEvent: an action and its value, kept on a Style.
package net.minecraft.network.chat;

public record ClickEvent(Action m_130622_, String m_130623_) {
    public enum Action { OPEN_URL }
}
