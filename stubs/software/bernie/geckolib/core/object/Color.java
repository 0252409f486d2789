// Stand-in for GeckoLib's Color: a packed ARGB colour.
package software.bernie.geckolib.core.object;

public record Color(int argbInt) {
    public static Color ofRGBA(float red, float green, float blue, float alpha) {
        return new Color(channel(alpha) << 24 | channel(red) << 16 | channel(green) << 8 | channel(blue));
    }

    private static int channel(float f) {
        return (int) (f * 255 + 0.5f) & 0xFF;
    }
}
