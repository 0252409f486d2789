// Stand-in for Minecraft's Font: a plain fixed width per character (no glyphs).
package net.minecraft.client.gui;

public class Font {
    public int m_92895_(String text) { return text.length() * 6; }
}
