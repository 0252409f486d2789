/*
 * Holds client-side GeckoLib animation state for one player's wings, with a single instance per
 * player UUID kept in a static map. Outside code sets a numeric code, which starts at 1. On each
 * evaluation, the controller's predicate turns the one-shot codes 1, 7 and 8 into a restarted
 * play-then-idle chain and then drops the code to 0. Other codes pick a looping animation, but
 * only once no one-shot clip is current.
 */
package net.jalnovik.frieren_re.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class NielloWingsAnimatable implements GeoAnimatable {

    // 状态 ID (外部控制)
    // 0:待机, 1:创建, 2:收起, 3:展开, 4:覆盖, 5:滑翔, 6:急速降落, 7:攻击, 8:挥动
    public int animState = 1;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    // 按玩家 UUID 缓存实例
    private static final Map<UUID, NielloWingsAnimatable> WINGS_CACHE = new HashMap<>();

    /**
     * Returns the same instance on every call for a given UUID, so a code set through it is the
     * one the predicate later reads.
     */
    public static NielloWingsAnimatable getAnimatable(Player player) {
        return WINGS_CACHE.computeIfAbsent(player.m_20148_(), k -> new NielloWingsAnimatable());
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "wing_controller", 0, this::predicate));
    }

    private PlayState predicate(AnimationState<NielloWingsAnimatable> event) {
        AnimationController<NielloWingsAnimatable> controller = event.getController();

        // 一次性动作的处理
        if (animState == 1 || animState == 7 || animState == 8) {
            // One-shot codes are used up on first evaluation; the restart is forced even if the
            // same chain is already set. For example, setAnimState(7) plays attack once and then
            // loops idle.
            RawAnimation anim = RawAnimation.begin().thenLoop("idle");
            if (animState == 1) anim = RawAnimation.begin().thenPlay("create").thenLoop("idle"); // 创建
            else if (animState == 7) anim = RawAnimation.begin().thenPlay("attack").thenLoop("idle"); // 攻击动作
            else if (animState == 8) anim = RawAnimation.begin().thenPlay("flap").thenLoop("idle"); // 挥动一次

            controller.setAnimation(anim);
            controller.forceAnimationReset();
            animState = 0; // 重置为待机，等待具体的持续状态指令
            return PlayState.CONTINUE;
        }

        // 一次性动作仍在播放时不打断
        if (controller.getAnimationState() == AnimationController.State.STOPPED || !isPlayingAction(controller)) {
            // A continuous code such as 5, set during an attack, applies only after that clip is
            // no longer current or the controller stops; unknown codes fall back to idle.
            RawAnimation expectedAnim = switch (animState) {
                case 2 -> RawAnimation.begin().thenLoop("close");       // 收起
                case 3 -> RawAnimation.begin().thenLoop("open");        // 展开
                case 4 -> RawAnimation.begin().thenLoop("cover");       // 覆盖
                case 5 -> RawAnimation.begin().thenLoop("gliding");     // 缓慢滑翔
                case 6 -> RawAnimation.begin().thenLoop("speed_glide"); // 急速降落
                default -> RawAnimation.begin().thenLoop("idle");       // 0 是待机
            };

            if (controller.getCurrentRawAnimation() == null || !isSameAnimation(controller.getCurrentRawAnimation(), expectedAnim)) {
                controller.setAnimation(expectedAnim);
            }
        }

        return PlayState.CONTINUE;
    }

    private boolean isPlayingAction(AnimationController<?> controller) {
        if (controller.getCurrentAnimation() == null) return false;
        String name = controller.getCurrentAnimation().animation().name();
        // Matching is by substring, so any clip whose name contains one of these words counts as a
        // one-shot action.
        return name.contains("create") || name.contains("attack") || name.contains("flap");
    }

    private boolean isSameAnimation(RawAnimation current, RawAnimation expected) {
        if (current == null || expected == null) return false;
        return current.equals(expected);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public double getTick(Object object) {
        // Takes time from the client rather than from the passed object, so every wing instance
        // shares one time base.
        return Minecraft.m_91087_().f_91073_.m_46467_() + Minecraft.m_91087_().m_91296_();
    }

    public void setAnimState(int state) {
        this.animState = state;
    }
}
