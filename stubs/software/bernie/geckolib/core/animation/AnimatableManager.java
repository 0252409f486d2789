// Stand-in for GeckoLib's AnimatableManager: an instance's controllers by name (read back); ticks them once per animatable tick, routes triggers.
package software.bernie.geckolib.core.animation;

import java.util.LinkedHashMap;
import java.util.Map;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class AnimatableManager<T extends GeoAnimatable> {
    private final Map<String, AnimationController<?>> controllers = new LinkedHashMap<>();
    private double lastUpdateTime = Double.NaN;

    public AnimatableManager(GeoAnimatable animatable) {
        animatable.registerControllers(new ControllerRegistrar(controllers));
    }

    @SuppressWarnings("unchecked")
    public void tickAnimation(AnimationState<T> state, double tick) {
        if (tick == lastUpdateTime) return;
        lastUpdateTime = tick;
        for (AnimationController<?> controller : controllers.values()) ((AnimationController<T>) controller).process(state, tick);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Map<String, AnimationController<T>> getAnimationControllers() {
        return (Map) controllers;
    }

    public void tryTriggerAnimation(String controllerName, String animName) {
        for (AnimationController<?> controller : controllers.values())
            if ((controllerName == null || controllerName.equals(controller.name)) && controller.tryTriggerAnimation(animName)) return;
    }

    public record ControllerRegistrar(Map<String, AnimationController<?>> controllers) {
        /**
         * Takes one controller, unlike GeckoLib's varargs add.
         */
        public ControllerRegistrar add(AnimationController<?> controller) {
            controllers.put(controller.name, controller);
            return this;
        }
    }
}
