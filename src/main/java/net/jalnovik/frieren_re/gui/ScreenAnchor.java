/*
 * Turns nine named anchor positions into integer pixel coordinates on an area of a given width and
 * height. Each enum constant takes its x from 0, half the width or the full width, and its y the
 * same way from the height. getPoint builds an immutable Point from those values. The static
 * methods named after the constants are shortcuts that call getPoint on the matching constant.
 */
package net.jalnovik.frieren_re.gui;

public enum ScreenAnchor {
    TopLeft,
    TopCenter,
    TopRight,
    CenterLeft,
    Center,
    CenterRight,
    BottomLeft,
    BottomCenter,
    BottomRight;

    /**
     * Immutable coordinate pair; toString prints it as "(x, y)".
     */
    public static class Point {
        public final int x;
        public final int y;

        public Point(int x, int y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public String toString() {
            return "(" + x + ", " + y + ")";
        }
    }

    /**
     * Halves use integer division, so odd sizes round down: Center with width 7 and height 5 gives
     * (3, 2). The right and bottom anchors return width and height themselves, one past the last
     * pixel index. No offset for the size of the element being placed is applied.
     */
    public Point getPoint(int width, int height) {
        int x = 0;
        int y = 0;

        switch (this) {
            case TopLeft:       x = 0;          y = 0;          break;
            case TopCenter:     x = width / 2;  y = 0;          break;
            case TopRight:      x = width;      y = 0;          break;
            case CenterLeft:    x = 0;          y = height / 2; break;
            case Center:        x = width / 2;  y = height / 2; break;
            case CenterRight:   x = width;      y = height / 2; break;
            case BottomLeft:    x = 0;          y = height;     break;
            case BottomCenter:  x = width / 2;  y = height;     break;
            case BottomRight:   x = width;      y = height;     break;
        }

        return new Point(x, y);
    }

    /**
     * These static methods share their names with the constants: a call with two int arguments
     * resolves to the method, and a bare name resolves to the constant.
     */
    public static Point TopLeft(int width, int height) {
        return TopLeft.getPoint(width, height);
    }

    public static Point TopCenter(int width, int height) {
        return TopCenter.getPoint(width, height);
    }

    public static Point TopRight(int width, int height) {
        return TopRight.getPoint(width, height);
    }

    public static Point CenterLeft(int width, int height) {
        return CenterLeft.getPoint(width, height);
    }

    public static Point Center(int width, int height) {
        return Center.getPoint(width, height);
    }

    public static Point CenterRight(int width, int height) {
        return CenterRight.getPoint(width, height);
    }

    public static Point BottomLeft(int width, int height) {
        return BottomLeft.getPoint(width, height);
    }

    public static Point BottomCenter(int width, int height) {
        return BottomCenter.getPoint(width, height);
    }

    public static Point BottomRight(int width, int height) {
        return BottomRight.getPoint(width, height);
    }
}
