// Stand-in for GeckoLib's AnimationState: what a state handler is given (movement, the controller asking).
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationState<T extends GeoAnimatable> {
    private final boolean isMoving;
    private AnimationController<T> controller;

    /**
     * This stub's state holds only the moving flag, unlike GeckoLib's AnimationState, whose
     * constructor also takes the animatable, limb swing, limb swing amount and partial tick.
     */
    public AnimationState(boolean isMoving) {
        this.isMoving = isMoving;
    }

    public boolean isMoving() { return isMoving; }

    public AnimationController<T> getController() { return controller; }

    void withController(AnimationController<T> controller) { this.controller = controller; }

    public PlayState setAndContinue(RawAnimation animation) {
        controller.setAnimation(animation);
        return PlayState.CONTINUE;
    }
}
