// Stand-in for GeckoLib's AnimationController: keeps the animation it plays and its state; each tick advances stages and asks its handler.
// Lengths come from art, which is not read: a play-once stage ends on the tick after it starts running; a loop stage holds.
package software.bernie.geckolib.core.animation;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    public enum State { RUNNING, TRANSITIONING, STOPPED }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }

    public record QueuedAnimation(Animation animation, Animation.LoopType loopType) {}

    protected final String name;
    protected final int transitionLength;
    protected final AnimationStateHandler<T> stateHandler;
    protected final Map<String, RawAnimation> triggerableAnimations = new HashMap<>();
    protected final Queue<QueuedAnimation> animationQueue = new ArrayDeque<>();
    protected RawAnimation currentRawAnimation, triggeredAnimation;
    protected QueuedAnimation currentAnimation;
    protected State animationState = State.STOPPED;
    protected boolean needsAnimationReload;
    protected double tick, startTick;

    /**
     * The animatable is not kept in this stub, unlike GeckoLib's controller, which stores it.
     */
    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this.name = name;
        this.transitionLength = transitionTickTime;
        this.stateHandler = animationHandler;
    }

    public AnimationController<T> triggerableAnim(String animName, RawAnimation animation) {
        triggerableAnimations.put(animName, animation);
        return this;
    }

    boolean tryTriggerAnimation(String animName) {
        RawAnimation anim = triggerableAnimations.get(animName);
        if (anim == null) return false;
        triggeredAnimation = anim;
        forceAnimationReset();
        setAnimation(anim);
        return true;
    }

    public void setAnimation(RawAnimation rawAnimation) {
        if (rawAnimation == null || rawAnimation.stages().isEmpty()) {
            animationState = State.STOPPED;
            return;
        }
        if (!needsAnimationReload && rawAnimation.equals(currentRawAnimation)) return;
        animationQueue.clear();
        for (RawAnimation.Stage stage : rawAnimation.stages())
            animationQueue.add(new QueuedAnimation(new Animation(stage.animationName()), stage.loopType()));
        currentRawAnimation = rawAnimation;
        currentAnimation = animationQueue.poll();
        animationState = State.TRANSITIONING;
        startTick = tick;
        needsAnimationReload = false;
    }

    public void forceAnimationReset() {
        needsAnimationReload = true;
    }

    public State getAnimationState() { return animationState; }

    public RawAnimation getCurrentRawAnimation() { return currentRawAnimation; }

    public QueuedAnimation getCurrentAnimation() { return currentAnimation; }

    void process(AnimationState<T> state, double tick) {
        this.tick = tick;
        if (animationState == State.RUNNING && currentAnimation.loopType() == Animation.LoopType.PLAY_ONCE && tick > startTick) {
            QueuedAnimation next = animationQueue.poll();
            if (next == null) animationState = State.STOPPED;
            else {
                currentAnimation = next;
                startTick = tick;
            }
        }
        if (triggeredAnimation != null && animationState == State.STOPPED) {
            triggeredAnimation = null;
            needsAnimationReload = true;
        }
        if (triggeredAnimation == null) {
            state.withController(this);
            if (stateHandler.handle(state) == PlayState.STOP || currentAnimation == null) {
                animationState = State.STOPPED;
                needsAnimationReload = true;
                return;
            }
        }
        if (animationState == State.TRANSITIONING && tick - startTick >= transitionLength) {
            animationState = State.RUNNING;
            startTick = tick;
        }
    }
}
