// Stand-in for GeckoLib's Color: a packed ARGB colour.
package software.bernie.geckolib.core.object;

public record Color(int argbInt) {
    public static Color ofRGBA(float red, float green, float blue, float alpha) {
        return new Color(c(alpha) << 24 | c(red) << 16 | c(green) << 8 | c(blue));
    }

    private static int c(float f) {
        return (int) (f * 255 + 0.5f) & 0xFF;
    }
}
