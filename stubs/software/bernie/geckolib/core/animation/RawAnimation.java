// Stand-in for GeckoLib's RawAnimation: an ordered list of (animation name, loop type) stages; equal when the stages are.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

public record RawAnimation(List<Stage> stages) {
    public record Stage(String animationName, Animation.LoopType loopType) {}

    public static RawAnimation begin() {
        return new RawAnimation(new ArrayList<>());
    }

    public RawAnimation thenPlay(String animationName) {
        return then(animationName, Animation.LoopType.PLAY_ONCE);
    }

    public RawAnimation thenLoop(String animationName) {
        return then(animationName, Animation.LoopType.LOOP);
    }

    public RawAnimation then(String animationName, Animation.LoopType loopType) {
        stages.add(new Stage(animationName, loopType));
        return this;
    }
}
