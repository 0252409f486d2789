// Stand-in for Minecraft's Style: an immutable colour, underline, click event and hover event.
package net.minecraft.network.chat;

import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;

public class Style {
    public static final Style f_131099_ = new Style(null, null, null, null);
    @Nullable private final ChatFormatting color;
    @Nullable private final Boolean underlined;
    @Nullable private final ClickEvent clickEvent;
    @Nullable private final HoverEvent hoverEvent;

    private Style(ChatFormatting color, Boolean underlined, ClickEvent clickEvent, HoverEvent hoverEvent) {
        this.color = color;
        this.underlined = underlined;
        this.clickEvent = clickEvent;
        this.hoverEvent = hoverEvent;
    }

    public Style m_131140_(ChatFormatting c) { return new Style(c, underlined, clickEvent, hoverEvent); }

    public Style m_131162_(Boolean u) { return new Style(color, u, clickEvent, hoverEvent); }

    public Style m_131142_(ClickEvent e) { return new Style(color, underlined, e, hoverEvent); }

    public Style m_131144_(HoverEvent e) { return new Style(color, underlined, clickEvent, e); }

    @Nullable public ChatFormatting m_131135_() { return color; }

    public boolean m_131176_() { return underlined == Boolean.TRUE; }

    @Nullable public ClickEvent m_131182_() { return clickEvent; }

    @Nullable public HoverEvent m_131186_() { return hoverEvent; }
}
