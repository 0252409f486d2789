/*
 * Defines a pathfinding mob whose stats (class, personality, combat range, real and shown mana,
 * fatigue) live in synced entity data, are saved to and restored from a tag, and drive both
 * behaviour and GeckoLib animation. On the server side each tick runs fatigue upkeep and then
 * advances an action timeline. startActionTimeline must be called first; it stops navigation,
 * plays a triggered animation and later, at the hit frame, charges fatigue and runs performSkill.
 * Fatigue of 50 or more slows movement and switches the walk loop to a tired one.
 */
package net.jalnovik.frieren_re.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class CustomAnimeMob extends PathfinderMob implements GeoEntity {

    // === 时间轴系统状态 ===
    private boolean isExecutingAction = false;
    /**
     * Counts ticks since the action started; it is raised before being compared, so the first tick
     * seen is 1.
     */
    private int actionTick = 0;
    private int actionDuration = 0;
    private int actionHitFrame = 0;
    /**
     * Fatigue cost and skill id are stored at start so the hit frame, which comes ticks later,
     * uses the values of the action that began it.
     */
    private int currentFatigueCost = 0;
    private String currentSkillId = "";

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    // === 数据同步 ===
    private static final EntityDataAccessor<Integer> DATA_CLASS_ID = SynchedEntityData.m_135353_(CustomAnimeMob.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_PERSONALITY = SynchedEntityData.m_135353_(CustomAnimeMob.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_COMBAT_RANGE = SynchedEntityData.m_135353_(CustomAnimeMob.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_REAL_MANA = SynchedEntityData.m_135353_(CustomAnimeMob.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_APPEAR_MANA = SynchedEntityData.m_135353_(CustomAnimeMob.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_FATIGUE = SynchedEntityData.m_135353_(CustomAnimeMob.class, EntityDataSerializers.f_135028_);

    public CustomAnimeMob(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Starting values: class 1, which can sense mana in calculateThreatLevel; both manas 100;
        // fatigue 0.
        this.f_19804_.m_135372_(DATA_CLASS_ID, 1);
        this.f_19804_.m_135372_(DATA_PERSONALITY, 0);
        this.f_19804_.m_135372_(DATA_COMBAT_RANGE, 0);
        this.f_19804_.m_135372_(DATA_REAL_MANA, 100);
        this.f_19804_.m_135372_(DATA_APPEAR_MANA, 100);
        this.f_19804_.m_135372_(DATA_FATIGUE, 0);
    }

    public int getClassID() { return this.f_19804_.m_135370_(DATA_CLASS_ID); }
    public void setClassID(int id) { this.f_19804_.m_135381_(DATA_CLASS_ID, id); }
    public int getPersonality() { return this.f_19804_.m_135370_(DATA_PERSONALITY); }
    public void setPersonality(int personality) { this.f_19804_.m_135381_(DATA_PERSONALITY, personality); }
    public int getCombatRange() { return this.f_19804_.m_135370_(DATA_COMBAT_RANGE); }
    public void setCombatRange(int range) { this.f_19804_.m_135381_(DATA_COMBAT_RANGE, range); }
    public int getRealMana() { return this.f_19804_.m_135370_(DATA_REAL_MANA); }

    /**
     * Keeps shown mana at or below real mana. For example, with real 100 and shown 100,
     * setRealMana(60) also drops shown mana to 60.
     */
    public void setRealMana(int realMana) {
        this.f_19804_.m_135381_(DATA_REAL_MANA, realMana);
        if (this.getAppearMana() > realMana) {
            this.f_19804_.m_135381_(DATA_APPEAR_MANA, realMana);
        }
    }

    public int getAppearMana() { return this.f_19804_.m_135370_(DATA_APPEAR_MANA); }

    public void setAppearMana(int appearMana) {
        // Shown mana can hide strength but never exceed it. With real mana 80, setAppearMana(120)
        // stores 80.
        int actualMana = Math.min(appearMana, this.getRealMana());
        this.f_19804_.m_135381_(DATA_APPEAR_MANA, actualMana);
    }

    public int getFatigue() { return this.f_19804_.m_135370_(DATA_FATIGUE); }
    /**
     * Fatigue is floored at 0 but has no upper bound.
     */
    public void setFatigue(int fatigue) { this.f_19804_.m_135381_(DATA_FATIGUE, Math.max(0, fatigue)); }

    public boolean canBreakBlock(BlockPos pos) {
        BlockState state = this.m_9236_().m_8055_(pos);
        float hardness = state.m_60800_(this.m_9236_(), pos);
        // Only hardness from 0 to 2 inclusive counts as breakable, so negative hardness values are
        // refused.
        return hardness >= 0.0F && hardness <= 2.0F;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("ClassID", this.getClassID());
        tag.m_128405_("Personality", this.getPersonality());
        tag.m_128405_("CombatRange", this.getCombatRange());
        tag.m_128405_("RealMana", this.getRealMana());
        tag.m_128405_("AppearMana", this.getAppearMana());
        tag.m_128405_("Fatigue", this.getFatigue());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("ClassID")) setClassID(tag.m_128451_("ClassID"));
        if (tag.m_128441_("Personality")) setPersonality(tag.m_128451_("Personality"));
        if (tag.m_128441_("CombatRange")) setCombatRange(tag.m_128451_("CombatRange"));
        // RealMana must load before AppearMana, because setAppearMana clamps against the current
        // real mana. With real 80 and shown 60 saved, the order keeps 60. If AppearMana were
        // loaded first, it would be clamped against the default of 100 and only then lowered by
        // setRealMana.
        if (tag.m_128441_("RealMana")) setRealMana(tag.m_128451_("RealMana"));
        if (tag.m_128441_("AppearMana")) setAppearMana(tag.m_128451_("AppearMana"));
        if (tag.m_128441_("Fatigue")) setFatigue(tag.m_128451_("Fatigue"));
    }

    private static final UUID FATIGUE_SPEED_MODIFIER_UUID = UUID.fromString("a1b2c3d4-e5f6-7890-1234-56789abcdef0");
    /**
     * This counter and the timeline fields are not written to the tag, so after a reload they
     * start at 0 and no action is running.
     */
    private int ticksSinceLastAttack = 0;

    private void handleFatigueSystem() {
        ticksSinceLastAttack++;
        // Recovery starts once more than 60 calls have passed since the last attack, then removes
        // one point per call.
        if (ticksSinceLastAttack > 60 && this.getFatigue() > 0) {
            this.setFatigue(this.getFatigue() - 1);
        }
        AttributeInstance speedAttribute = this.m_21051_(Attributes.f_22279_);
        if (speedAttribute != null) {
            if (this.getFatigue() >= 50) {
                // Checking for the modifier by UUID before adding keeps exactly one copy of the
                // penalty. Removing it below 50 lifts the slowdown. MULTIPLY_BASE with -0.2
                // subtracts a fifth of the base speed.
                if (speedAttribute.m_22111_(FATIGUE_SPEED_MODIFIER_UUID) == null) {
                    speedAttribute.m_22118_(new AttributeModifier(FATIGUE_SPEED_MODIFIER_UUID, "Fatigue speed penalty", -0.2, AttributeModifier.Operation.MULTIPLY_BASE));
                }
            } else if (speedAttribute.m_22111_(FATIGUE_SPEED_MODIFIER_UUID) != null) {
                speedAttribute.m_22120_(FATIGUE_SPEED_MODIFIER_UUID);
            }
        }
    }

    public void onExecuteAttack(int fatigueCost) {
        // Resetting the counter restarts the 60-call wait before fatigue recovers.
        ticksSinceLastAttack = 0;
        this.setFatigue(this.getFatigue() + fatigueCost);
    }

    public float calculateThreatLevel(LivingEntity target) {
        float threatLevel = target.m_21233_();
        int myClass = this.getClassID();
        // Only classes 1, 3 and 5 add the target's shown mana, not its real mana, so a mob showing
        // low mana reads as less threatening. For example, a base of 20 plus shown mana 50 gives
        // 70.
        boolean canSenseMana = (myClass == 1 || myClass == 3 || myClass == 5);
        if (canSenseMana && target instanceof CustomAnimeMob animeTarget) {
            threatLevel += animeTarget.getAppearMana();
        }
        return threatLevel;
    }

    // ==========================================
    // === 核心动作时间轴系统 ===
    // ==========================================

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Fatigue is handled before the timeline, so the fatigue added at a hit frame is not
        // reduced in the same tick.
        if (!this.m_9236_().m_5776_()) {
            this.handleFatigueSystem();
            // 必须调用时间轴计时器，否则动作永远不会结束
            this.handleTimelineSystem();
        }
    }

    private void handleTimelineSystem() {
        if (isExecutingAction) {
            actionTick++;
            // 到达动作判定帧，生效！
            if (actionTick == actionHitFrame) {
                executeActionEffect();
            }
            // 到达最大帧，释放控制权
            if (actionTick >= actionDuration) {
                isExecutingAction = false;
                actionTick = 0;
            }
        }
    }

    public void startActionTimeline(int duration, int hitFrame, String animName, int fatigueCost, String skillId) {
        // Calling this while an action is running restarts the timer and replaces the pending
        // skill.
        this.isExecutingAction = true;
        this.actionTick = 0;
        this.actionDuration = duration;
        this.actionHitFrame = hitFrame;
        this.currentFatigueCost = fatigueCost;
        this.currentSkillId = skillId;

        this.m_21573_().m_26573_(); // 停下移动
        // The animation name must match a triggerable animation registered on action_controller;
        // only animation.attack.slash is registered here.
        this.triggerAnim("action_controller", animName); // 触发播放动画
    }

    private void executeActionEffect() {
        // Fatigue is charged and the recovery wait is reset even when performSkill finds no target
        // in reach.
        this.onExecuteAttack(currentFatigueCost);
        performSkill(this.currentSkillId);
    }

    /**
     * Protected so subclasses can add skill ids. Any id other than basic_melee does nothing here.
     */
    protected void performSkill(String skillId) {
        if (skillId.equals("basic_melee")) {
            LivingEntity target = this.m_5448_();
            // The melee hit needs a current target and a value of m_20280_ below 9.0.
            if (target != null && this.m_20280_(target) < 9.0D) {
                this.m_7327_(target);
            }
        }
    }

    /**
     * The base controller blends over 5 ticks and the action controller over 2. The action
     * controller's predicate returns STOP, so that layer plays only animations started through
     * triggerAnim.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // 基础走跑层
        controllers.add(new AnimationController<>(this, "base_controller", 5, this::basePredicate));
        // 动作执行层 (通过 triggerAnim 触发)
        controllers.add(new AnimationController<>(this, "action_controller", 2, state -> PlayState.STOP)
                .triggerableAnim("animation.attack.slash", RawAnimation.begin().thenPlay("animation.attack.slash")));
    }

    private PlayState basePredicate(AnimationState<CustomAnimeMob> state) {
        if (state.isMoving()) {
            // Uses the same threshold of 50 as the speed penalty. Fatigue is synced data, so the
            // client-side predicate can read it.
            if (this.getFatigue() >= 50) {
                state.getController().setAnimation(RawAnimation.begin().thenLoop("animation.tired_walk"));
            } else {
                state.getController().setAnimation(RawAnimation.begin().thenLoop("animation.walk"));
            }
            return PlayState.CONTINUE;
        }
        state.getController().setAnimation(RawAnimation.begin().thenLoop("animation.idle"));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return this.cache; }
}
