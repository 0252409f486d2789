/*
 * Defines Frieren as a human-faction caster mob with a one-million mana cap, a layered combat goal
 * list, a wand equipped at spawn, and GeckoLib animations. The constructor sets the mana cap and
 * health regeneration. m_8099_ stacks goals from floating and landing down to idle wandering.
 * m_6518_ lets the parent's spawn setup run, then equips the wand and fills real and apparent
 * mana. For rendering, registerControllers hooks a single controller to predicate, which picks a
 * looping animation each time it is evaluated, based on whether the mob is on the ground,
 * targeting and moving.
 */
package net.jalnovik.frieren_re.entity;

import javax.annotation.Nullable;

import net.jalnovik.frieren_re.entity.ai.HumanFactionMob;
import net.jalnovik.frieren_re.entity.ai.IMagicCaster;
import net.jalnovik.frieren_re.entity.goal.AerialZoltlaakGoal;
import net.jalnovik.frieren_re.entity.goal.CombatLookAtTargetGoal;
import net.jalnovik.frieren_re.entity.goal.EmergencyBackstepGoal;
import net.jalnovik.frieren_re.entity.goal.FeatherLandingGoal;
import net.jalnovik.frieren_re.entity.goal.HumanMagicShieldGoal;
import net.jalnovik.frieren_re.entity.goal.MomMagicGoal;
import net.jalnovik.frieren_re.entity.goal.SmartKeepDistanceGoal;
import net.jalnovik.frieren_re.entity.goal.ZoltlaakMagicGoal;
import net.jalnovik.frieren_re.item.wand.WandColor;
import net.jalnovik.frieren_re.item.wand.WandGem;
import net.jalnovik.frieren_re.item.wand.WandItem;
import net.jalnovik.frieren_re.item.wand.WandMaterial;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class FrierenEntity extends HumanFactionMob implements IMagicCaster, GeoEntity {

    /**
     * One cache per entity instance, created with this entity as its owner and returned as-is by
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);


    public FrierenEntity(EntityType<? extends HumanFactionMob> type, Level level) {
        super(type, level);
        // Only the cap is set here. Current mana is filled later in m_6518_, so an entity that
        // skips that step keeps whatever starting mana HumanFactionMob gives it.
        this.maxMana = 1000000;
        // Same regeneration as the elite mage: 1 health every 100 ticks, about 5 seconds at 20
        // ticks per second.
        this.healthRegenAmount = 1.0f;
        this.healthRegenInterval = 100;
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // 最高优先级：落水漂浮与着陆就位
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new FeatherLandingGoal(this));

        // 第一梯队：生存与防御 (脚下法阵、紧急后撤)
        this.f_21345_.m_25352_(2, new HumanMagicShieldGoal(this));
        // Several goals share priority 1 (landing, backstep, aerial attack) and priority 2
        // (shield, distance-keeping, Zoltlaak). The integer is the priority, with lower numbers
        // ranked ahead, as the tier comments show.
        this.f_21345_.m_25352_(1, new EmergencyBackstepGoal(this, 5.0f, 3.0));

        // 第二梯队：拉扯与战场绑定 (空中悬停计时、智能拉扯)
        this.f_21345_.m_25352_(2, new SmartKeepDistanceGoal(this, 40.0f, 1.1));
        this.f_21345_.m_25352_(1, new AerialZoltlaakGoal(this, 300, 5.0f, 50.0f));

        // 第三梯队：主动输出 (佐特拉克压制、虫魔法补刀)
        this.f_21345_.m_25352_(2, new ZoltlaakMagicGoal(this, 50.0f, 200, 15, 4.0f, 70.0f));
        this.f_21345_.m_25352_(3, new MomMagicGoal(this, 35.0f, 40, 30, 2.5f, 32.0f));

        // 第四梯队：视线绑定
        this.f_21345_.m_25352_(4, new CombatLookAtTargetGoal(this));
        this.f_21345_.m_25352_(4, new CombatLookAtTargetGoal(this));

        // 第五梯队：日常闲逛
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag tag) {
        // The parent's setup runs first and its returned data is passed back unchanged, so this
        // override adds equipment and mana on top of it.
        SpawnGroupData data = super.m_6518_(level, difficulty, reason, spawnData, tag);

        // 1. 装备专属法杖
        this.m_8061_(EquipmentSlot.MAINHAND, WandItem.createWand(
                "lacking_circle_head", "circle_rod_grip", "cylinder_catch_tail",
                WandMaterial.GOLD, WandColor.GOLD, WandGem.RUBY,
                null, null,
                WandMaterial.IRON, WandColor.RED, null,
                null,
                WandMaterial.GOLD, WandColor.NONE, null,
                null
        ));

        // 2. 设定魔力
        this.setMana(1000000); // 真实魔力
        // Real mana is set to the full 1000000 cap while apparent mana is 100000, one tenth of it.
        // Apparent mana therefore shows a tenth of the true pool.
        this.setApparentMana(100000); // 表面魔力

        return data;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // f_22276_ (logical health) is 40 and f_22279_ (movement speed) is 0.3. f_22277_,
        // commented in the elite mage as search range, is 70 here against that mob's 64.
        return  HumanFactionMob.m_21552_()
                .m_22268_(Attributes.f_22284_, 10.0D)
                .m_22268_(Attributes.f_22276_, 40.0D) // 逻辑血量
                .m_22268_(Attributes.f_22279_, 0.3D) // 移动速度
                .m_22268_(Attributes.f_22281_, 4D )
                .m_22268_(Attributes.f_22277_, 70.0D);
    }

    // --- GeckoLib 动画配置 ---

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A single controller named "controller" with a 5-tick transition between animations; it
        // asks predicate what to play.
        controllers.add(new AnimationController<>(this, "controller", 5, this::predicate));
    }

    /**
     * Checks run in order and the first match wins. Being off the ground always gives the flying
     * loop, even while moving or targeting. On the ground, moving gives walk and standing still
     * gives idle.
     */
    private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> state) {
        // 1. 如果在空中，播飞行/悬浮动画
        if (!this.m_20096_()) {
            // thenLoop makes the chosen clip repeat for as long as the predicate keeps returning
            // it.
            return state.setAndContinue(RawAnimation.begin().thenLoop("animation.frieren.flying_magic"));
        }

        // 2. 地面和战斗状态逻辑：
        // 如果有目标（战斗中） -> 播放站姿/走位
        if (this.m_5448_() != null) {
            // Example: a grounded mob with a target that is moving plays walk here; the same mob
            // standing still plays idle.
            if (state.isMoving()) {
                return state.setAndContinue(RawAnimation.begin().thenLoop("animation.frieren.walk"));
            } else {
                return state.setAndContinue(RawAnimation.begin().thenLoop("animation.frieren.idle"));
            }
        }

        // 3. 日常状态：播放走路或待机
        if (state.isMoving()) {
            return state.setAndContinue(RawAnimation.begin().thenLoop("animation.frieren.walk"));
        } else {
            return state.setAndContinue(RawAnimation.begin().thenLoop("animation.frieren.idle"));
        }
    }
}
