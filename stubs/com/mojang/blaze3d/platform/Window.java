// Stand-in for Blaze3D's Window: a frame size and the GUI scale derived from it (no real window).
package com.mojang.blaze3d.platform;

public final class Window {
    private final int width;
    private final int height;
    private final double guiScale;

    public Window(int width, int height) {
        this.width = width;
        this.height = height;
        int i = 1;
        while (i < width && i < height && width / (i + 1) >= 320 && height / (i + 1) >= 240) i++;
        this.guiScale = i;
    }

    /**
     * Always 0 here; Minecraft returns the GLFW window handle.
     */
    public long m_85439_() { return 0L; }

    public int m_85443_() { return width; }

    public int m_85444_() { return height; }

    public int m_85442_() { return height; }

    public double m_85449_() { return guiScale; }

    public int m_85445_() { return (int) Math.ceil(width / guiScale); }

    public int m_85446_() { return (int) Math.ceil(height / guiScale); }
}
