/*
 * A ground spike that waits out a delay, bursts up once to hurt and knock back living entities in
 * a box ahead of it, then stands as an obstacle before retracting and removing itself. The server
 * steps a synced STATE value (0 waiting, 1 spawning, 2 idle, 3 retracting) using tick counters.
 * The client reads the same value to pick a GeckoLib animation, and both sides change size and
 * collision when it changes. Set the delay and owner before the first tick, because the delay is
 * read from then on and the owner is read when damage lands.
 */
package net.jalnovik.frieren_re.entity;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class LandSpinaEntity extends Entity implements GeoEntity {

    // --- 动画逻辑 ---
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Synced so that client-side animation, collision and size follow the server's phase; outside
     * loading, only the server tick writes it.
     */
    private static final EntityDataAccessor<Integer> STATE = SynchedEntityData.m_135353_(LandSpinaEntity.class, EntityDataSerializers.f_135028_);

    // --- 核心数值 ---
    private int delayTicks = 0;      // 生成延迟
    private int lifeTicks = 0;       // 存活时间
    private int animationTimer = 0;  // 动画播放进度

    // 阶段定义
    // 0: Waiting (延迟期)
    // 1: Spawning (破土而出 15 tick)
    // 2: Idle (持续存在 40 tick)
    // 3: Death (缩回/消失 20 tick)
    private static final int SPAWN_ANIM_DURATION = 15;
    private static final int IDLE_DURATION = 40;
    private static final int DEATH_ANIM_DURATION = 20;

    // 伤害设定
    private static final float DAMAGE_AMOUNT = 15.0F;

    @Nullable
    private UUID ownerUUID;

    public LandSpinaEntity(EntityType<? extends Entity> type, Level level) {
        super(type, level);
    }

    /**
     * 服务端 Tick 逻辑
     */
    @Override
    public void m_8119_() {
        super.m_8119_();

        // 以下状态逻辑仅在服务端运行
        if (this.m_9236_().f_46443_) {
            return;
        }

        // Phase lengths for a delay of N: state 0 lasts N+1 ticks, state 1 lasts 15, state 2 lasts
        // 41 (the switch comes on the tick after lifeTicks reaches 0) and state 3 lasts 20. A
        // delay of 10 therefore gives 87 ticks from the first tick to removal.
        int currentState = this.f_19804_.m_135370_(STATE);

        switch (currentState) {
            case 0: // 等待延迟
                if (this.delayTicks > 0) {
                    this.delayTicks--;
                } else {
                    // 延迟结束，进入出生阶段
                    this.f_19804_.m_135381_(STATE, 1);
                    // Damage happens only here, once, on the tick the phase turns to 1; a delay of
                    // 0 or below makes that the first tick.
                    this.animationTimer = 0;
                    // 出生瞬间造成伤害
                    performDamageCheck();
                }
                break;

            case 1: // 播放出现动画
                this.animationTimer++;
                if (this.animationTimer >= SPAWN_ANIM_DURATION) {
                    // 出生完毕，进入闲置期
                    this.f_19804_.m_135381_(STATE, 2);
                    this.lifeTicks = IDLE_DURATION;
                }
                break;

            case 2: // 闲置阶段
                if (this.lifeTicks > 0) {
                    this.lifeTicks--;
                } else {
                    // 存活时间到了，进入消失
                    this.f_19804_.m_135381_(STATE, 3);
                    this.animationTimer = 0;
                }
                break;

            case 3: // 消失动画播放
                this.animationTimer++;
                if (this.animationTimer >= DEATH_ANIM_DURATION) {
                    this.m_146870_(); // 彻底消失
                }
                break;
        }
    }

    /**
     * 伤害判定逻辑
     */
    private void performDamageCheck() {
        // 获取实体的朝向向量
        Vec3 look = Vec3.m_82498_(0, this.m_146908_());
        // 向前偏移 1 格作为判定中心
        Vec3 center = look.m_82490_(1.0).m_82520_(0, 0.5, 0);
        // The centre sits one block along the facing vector and half a block up. For facing
        // (0,0,1) at (0,64,0), the centre is (0,64.5,1), and the box below spans y 63.25 to 65.75
        // and z 0.25 to 1.75.
        Vec3 pos = this.m_20182_().m_82549_(center);

        // 创建判定箱 (宽1.5，高2.5)
        AABB damageBox = new AABB(pos, pos).m_82377_(0.75, 1.25, 0.75);

        List<LivingEntity> targets = this.m_9236_().m_45976_(LivingEntity.class, damageBox);
        // When this gives null, no target is skipped and the ownerless damage source is used.
        LivingEntity owner = this.getOwner();

        for (LivingEntity target : targets) {
            if (target == owner || Objects.equals(target, this)) continue;

            // 造成伤害，有施法者时伤害归属于施法者
            DamageSource source = (owner != null)
                    ? this.m_9236_().m_269111_().m_269104_(this, owner)
                    : this.m_9236_().m_269111_().m_269425_();

            // Each target in the box takes 15 damage, then gets half the facing vector plus 0.4
            // upward added to its velocity; facing (0,0,1) adds (0,0.4,0.5).
            target.m_6469_(source, DAMAGE_AMOUNT);

            // 击飞效果
            target.m_20256_(target.m_20184_().m_82549_(look.m_82490_(0.5).m_82520_(0, 0.4, 0)));
        }
    }

    // --- 初始化方法 ---

    public void setDelay(int ticks) {
        this.delayTicks = ticks;
    }

    public void setOwner(LivingEntity owner) {
        // Only the UUID is kept, so the owner is looked up again on each getOwner call and
        // survives saving; on the client, that lookup always yields null. The argument must not be
        // null.
        this.ownerUUID = owner.m_20148_();
    }

    @Nullable
    public LivingEntity getOwner() {
        if (this.ownerUUID != null && this.m_9236_() instanceof ServerLevel serverLevel) {
            return (LivingEntity) serverLevel.m_8791_(this.ownerUUID);
        }
        return null;
    }

    // --- 动画注册 ---
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        controllerRegistrar.add(new AnimationController<>(this, "controller", 0, (AnimationState<LandSpinaEntity> event) -> {
            // Reads the synced STATE, so the client's animation follows the phases the server
            // sets.
            int state = this.f_19804_.m_135370_(STATE);

            // 0: 延迟期间不播放模型
            if (state == 0) return PlayState.STOP;

            // 1: 出生
            if (state == 1) return event.setAndContinue(RawAnimation.begin().thenPlay("spawn"));

            // 2: 闲置
            if (state == 2) return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));

            // 3: 消失
            if (state == 3) return event.setAndContinue(RawAnimation.begin().thenPlay("death"));

            return PlayState.STOP;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    // --- 数据同步 ---

    @Override
    protected void m_8097_() {
        // A fresh entity therefore starts in the waiting phase with the 0.1 box.
        this.f_19804_.m_135372_(STATE, 0);
    }

    @Override
    protected void m_7378_(CompoundTag pCompound) {
        // Missing integer keys read as 0, so an incomplete tag gives no delay and empty counters;
        // STATE is overwritten only when its key exists.
        this.delayTicks = pCompound.m_128451_("Delay");
        this.lifeTicks = pCompound.m_128451_("Life");
        this.animationTimer = pCompound.m_128451_("AnimTimer");
        if (pCompound.m_128403_("Owner")) {
            this.ownerUUID = pCompound.m_128342_("Owner");
        }
        if (pCompound.m_128441_("State")) {
            this.f_19804_.m_135381_(STATE, pCompound.m_128451_("State"));
        }
    }

    @Override
    protected void m_7380_(CompoundTag pCompound) {
        pCompound.m_128405_("Delay", this.delayTicks);
        pCompound.m_128405_("Life", this.lifeTicks);
        pCompound.m_128405_("AnimTimer", this.animationTimer);
        if (this.ownerUUID != null) {
            pCompound.m_128362_("Owner", this.ownerUUID);
        }
        // Saving the phase alongside the counters lets a reload resume at the same point instead
        // of restarting the delay.
        pCompound.m_128405_("State", this.f_19804_.m_135370_(STATE));
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    // --- 关键物理逻辑 ---

    // 是否处于地底等待期
    public boolean isWaiting() {
        return this.f_19804_.m_135370_(STATE) == 0;
    }

    // 是否允许被推动
    @Override
    public boolean m_6094_() {
        return false;
    }

    // 是否可以被碰撞
    @Override
    public boolean m_5829_() {
        // 等待期间不可碰撞 (让玩家能走过去)，出生和闲置阶段可碰撞 (阻挡)
        int state = this.f_19804_.m_135370_(STATE);
        // Phase 3 keeps the 2.0 box but is not collidable, so a retracting spike stops blocking
        // movement.
        return state == 1 || state == 2;
    }

    @Override
    public boolean m_6087_() {
        return this.m_5829_();
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> pKey) {
        super.m_7350_(pKey);
        // The key check limits resizing to phase changes, so other synced data does not trigger a
        // size refresh.
        if (STATE.equals(pKey)) {
            // 当状态改变时，刷新碰撞箱尺寸
            this.m_6210_();
        }
    }

    @Override
    public EntityDimensions m_6972_(Pose pPose) {
        int state = this.f_19804_.m_135370_(STATE);

        // 等待状态 (State 0)：极小的碰撞箱
        if (state == 0) {
            return EntityDimensions.m_20398_(0.1F, 0.1F);
        }

        // 实体状态 (State 1, 2, 3)：2.0 x 2.0 碰撞箱
        return EntityDimensions.m_20398_(2.0F, 2.0F);
    }
}
