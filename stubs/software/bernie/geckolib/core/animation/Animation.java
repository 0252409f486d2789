// Stand-in for GeckoLib's Animation: an animation known by name only (no keyframes or length, since no art is read).
package software.bernie.geckolib.core.animation;

public record Animation(String name) {
    public enum LoopType { PLAY_ONCE, LOOP }
}
