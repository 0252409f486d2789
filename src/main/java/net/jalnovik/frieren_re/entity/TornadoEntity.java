/*
 * Timed whirlwind entity that, on the server, drags nearby living entities toward its center,
 * lifts those caught inside its column, damages them every five ticks and flings them outward near
 * the top. On the client it only emits particles. The synced variant picks wind or fire, which
 * changes damage, damage source, burning and particle type. The owner is kept as a UUID, saved and
 * loaded with the variant, and resolved only on a server level so the pull can skip it. Players
 * whose defence mode is active in the mod capability may absorb hits, draining shield durability.
 * The entity removes itself after 200 ticks.
 */
package net.jalnovik.frieren_re.entity;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.jalnovik.frieren_re.custom.variables.ModVariableSystem;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.jalnovik.frieren_re.init.ModParticleTypes;
import net.jalnovik.frieren_re.networking.ModMessages;
import net.jalnovik.frieren_re.networking.packet.PacketSyncDefenceMode;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class TornadoEntity extends Entity implements GeoEntity {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Synced integer meant to hold TYPE_WIND or TYPE_FIRE; the code only ever compares against
     * TYPE_FIRE, so any other value behaves as wind.
     */
    private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.m_135353_(TornadoEntity.class, EntityDataSerializers.f_135028_);

    public static final int TYPE_WIND = 0;
    public static final int TYPE_FIRE = 1;

    /**
     * Stored as a UUID and resolved on each getOwner call; stays null until setOwner gets a
     * non-null owner or a save with an Owner key is loaded.
     */
    @Nullable
    private UUID ownerUUID;

    // --- 物理常量 ---
    private static final double PULL_RADIUS = 10.0;     // 作用范围
    /**
     * Added to the target's velocity each tick along the unit vector toward the center; players
     * get 1.5 times this, so 0.45.
     */
    private static final double PULL_SPEED = 0.3;       // 拉力
    /**
     * Vertical speed forced each tick while a target is carried; a faster upward speed the target
     * already has is kept.
     */
    private static final double LIFT_SPEED = 1.4;       // 卷起来的垂直速度
    /**
     * Horizontal speed of the fling: a target due east of the center leaves with velocity (4.0,
     * 0.5, 0).
     */
    private static final double EJECT_SPEED = 4.0;      // 释放时的初速度

    public TornadoEntity(EntityType<? extends TornadoEntity> entityType, Level level) {
        super(entityType, level);
        this.f_19794_ = false;
    }

    @Override
    protected void m_8097_() {
        // New tornadoes start as wind until setVariant or a load changes it.
        this.f_19804_.m_135372_(VARIANT, TYPE_WIND);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // When the Owner key is absent, ownerUUID keeps whatever value it already had.
        if (tag.m_128403_("Owner")) {
            this.ownerUUID = tag.m_128342_("Owner");
        }
        // This goes through setVariant, so loading a fire tornado also plays the fire sound.
        this.setVariant(tag.m_128451_("Variant"));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (this.ownerUUID != null) {
            tag.m_128362_("Owner", this.ownerUUID);
        }
        tag.m_128405_("Variant", this.getVariant());
    }

    public int getVariant() {
        return this.f_19804_.m_135370_(VARIANT);
    }

    /**
     * The sound plays on every call with TYPE_FIRE, even if the variant was already fire.
     */
    public void setVariant(int variant) {
        this.f_19804_.m_135381_(VARIANT, variant);
        // 火焰风暴设定时播放音效
        if (variant == TYPE_FIRE) {
            this.m_5496_(SoundEvents.f_11874_, 1.0F, 1.0F);
        }
    }

    /**
     * Passing null leaves the previous owner in place rather than clearing it.
     */
    public void setOwner(@Nullable LivingEntity owner) {
        if (owner != null) {
            this.ownerUUID = owner.m_20148_();
        }
    }

    @Nullable
    public LivingEntity getOwner() {
        // On the client this always returns null, and on the server an owner that can't be found
        // or isn't living gives null too, so the pull no longer skips it.
        if (this.ownerUUID != null && this.m_9236_() instanceof ServerLevel serverLevel) {
            Entity entity = serverLevel.m_8791_(this.ownerUUID);
            if (entity instanceof LivingEntity) {
                return (LivingEntity) entity;
            }
        }
        return null;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Only the server side moves and damages targets; the client side only draws particles.
        if (this.m_9236_().f_46443_) {
            spawnClientParticles();
        } else {
            handleMobPhysics();
        }

        // 总寿命 10 秒 (200 ticks)
        if (this.f_19797_ >= 200) {
            this.m_146870_();
        }
    }

    private void handleMobPhysics() {
        // The box grows the tornado's bounds by 10 blocks on each horizontal side and 5
        // vertically.
        AABB searchArea = this.m_20191_().m_82377_(PULL_RADIUS, 5.0, PULL_RADIUS);
        List<LivingEntity> targets = this.m_9236_().m_45976_(LivingEntity.class, searchArea);
        LivingEntity owner = getOwner();

        for (LivingEntity target : targets) {
            // Skips the owner, entities for which m_5833_ is true, and players for which m_7500_
            // is true.
            if (target == owner || target.m_5833_() || (target instanceof net.minecraft.world.entity.player.Player p && p.m_7500_())) continue;

            double distSqr = target.m_20182_().m_82546_(this.m_20182_()).m_165925_();
            // Eye radius is half of m_20205_ plus 0.5: a width of 3 gives 2.0, so targets with
            // distSqr up to 4 count as in the eye.
            double radius = this.m_20205_() / 2.0 + 0.5;

            // 判定是否在风眼
            boolean inEye = distSqr <= radius * radius;
            // 判定是否在风柱高度
            boolean inHeight = target.m_20186_() >= this.m_20186_() && target.m_20186_() <= this.m_20186_() + this.m_20206_();

            Vec3 vel = Vec3.f_82478_;

            // Both checks must pass; a target inside the radius but above or below the column is
            // pulled like any outer target.
            if (inEye && inHeight) {
                // === 状态：已在风眼内 (Locked) ===
                // 施加：向上推 + 每5tick掉血 + 到顶部时向外摔飞 (Ejection)
                processInsideTornado(target);
            } else {
                // === 状态：在风暴边缘 (Approaching) ===
                // 施加：向内推力，制造“滞留感” (Suspension)
                Vec3 dir = this.m_20182_().m_82546_(target.m_20182_()).m_82541_();

                // 如果是玩家，推力稍大一点
                double force = target instanceof net.minecraft.world.entity.player.Player ? PULL_SPEED * 1.5 : PULL_SPEED;

                // The pull is added to the current velocity, so it builds up over successive
                // ticks.
                vel = target.m_20184_().m_82520_(dir.f_82479_ * force, dir.f_82480_ * force, dir.f_82481_ * force);
                target.m_20256_(vel);
            }

            // 标记速度已变更，并同步给客户端
            target.f_19812_ = true;
            // The velocity flag is set on every target, and players also get an explicit motion
            // packet so their client applies the server's velocity.
            if (target instanceof net.minecraft.server.level.ServerPlayer sp) {
                sp.f_8906_.m_9829_(new net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket(sp));
            }
        }
    }

    private void processInsideTornado(LivingEntity target) {
        // 1. 撕裂伤害 (每 5 tick)
        if (this.f_19797_ % 5 == 0) {
            // Fire hits for 6, wind for 4; the fire variant also uses a different damage source.
            float damage = this.getVariant() == TYPE_FIRE ? 6.0f : 4.0f;
            DamageSource source = this.getVariant() == TYPE_FIRE ? this.m_9236_().m_269111_().m_269549_() : this.m_9236_().m_269111_().m_269425_();

            // 检查是否被护盾格挡
            boolean shieldBlocked = false;
            if (target instanceof net.minecraft.world.entity.player.Player player) {
                // Only players can block; a blocked hit also skips the burning.
                shieldBlocked = checkShieldBlock(player, damage);
            }

            if (!shieldBlocked) {
                target.m_6469_(source, damage);
                if (this.getVariant() == TYPE_FIRE) {
                    target.m_20254_(5); // 燃烧 5s
                }
            }
        }

        // 2. 核心物理：卷起来 (Lift) + 向外摔飞 (Eject)

        // 释放高度：顶部
        double releaseHeight = this.m_20186_() + this.m_20206_() * 0.9;

        Vec3 newVel;

        // Release happens at 90% of the column height: a column 10 high based at y 64 releases at
        // y 73.
        if (target.m_20186_() >= releaseHeight) {
            // 阶段 B：释放 (Release)
            // 计算从中心射向目标的外放向量 (Outward Vector)
            Vec3 toTarget = target.m_20182_().m_82546_(this.m_20182_()).m_82542_(1, 0, 1).m_82541_();

            // x, z 为中心向外的高初速度； y 给一个向上的抛出速度
            newVel = new Vec3(
                    toTarget.f_82479_ * EJECT_SPEED,
                    0.5,
                    toTarget.f_82481_ * EJECT_SPEED
            );
        } else {
            // 阶段 A：卷吸 (Carry)
            // 保留大部分横向速度，强制设定上升速度
            Vec3 current = target.m_20184_();
            // While carried, horizontal speed is damped to 0.9 each tick (0.5 becomes 0.45), so
            // targets rise toward the release height.
            double upSpeed = LIFT_SPEED;

            // 如果目标当前上升速度更快，则保持该速度
            if (current.f_82480_ > LIFT_SPEED) upSpeed = current.f_82480_;

            // 横向速度衰减到 0.9 倍，让目标被“送”向顶部
            newVel = new Vec3(current.f_82479_ * 0.9, upSpeed, current.f_82481_ * 0.9);
        }

        // Unlike the outer pull, this replaces the velocity outright.
        target.m_20256_(newVel);
    }

    // 辅助：护盾格挡逻辑
    private boolean checkShieldBlock(net.minecraft.world.entity.player.Player player, float damage) {
        // A player without the capability, or with defence mode 0, takes the hit.
        ModVariableSystem cap = player.getCapability(ModVariableSystemProvider.VARIABLES).orElse(null);
        if (cap == null || cap.defenceMode == 0) return false;

        // Blocking costs 1.5 times the damage: 6 durability for wind, 9 for fire.
        float cost = damage * 1.5F;
        boolean blocked = false;

        // Mode 2 always blocks and mode 1 blocks about one hit in eight; any other non-zero mode
        // never blocks.
        if (cap.defenceMode == 2) blocked = true;
        else if (cap.defenceMode == 1) {
            if (this.f_19796_.m_188501_() < 0.125f) blocked = true;
        }

        if (blocked) {
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12346_, SoundSource.PLAYERS, 1.0F, 1.0F);
            if (player.m_9236_() instanceof net.minecraft.server.level.ServerLevel sl) {
                sl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123747_, player.m_20185_(), player.m_20188_(), player.m_20189_(), 1, 0, 0, 0, 0);
            }

            // With 10 durability, a fire block leaves 1; the next costs 9 more, giving -8, which
            // breaks the shield.
            double nextValue = cap.defenceDurability - cost;
            // Reaching exactly zero also breaks the shield.
            if (nextValue <= 0) {
                // 护盾耐久耗尽，关闭防御模式
                cap.defenceMode = 0;
                cap.defenceDurability = 0.0;
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11983_, SoundSource.PLAYERS, 1.0F, 1.0F);

                if (player.m_9236_() instanceof net.minecraft.server.level.ServerLevel sl) {
                    sl.m_8767_(ModParticleTypes.SHIELD_DEBRIS.get(), player.m_20185_(), player.m_20186_() + 1.0D, player.m_20189_(), 50, 0.5, 0.5, 0.5, 0.2);
                }

                // Players tracking this one are told its defence mode is now 0.
                net.jalnovik.frieren_re.networking.ModMessages.sendToTracking(player, new net.jalnovik.frieren_re.networking.packet.PacketSyncDefenceMode(player.m_19879_(), 0));
            } else {
                cap.defenceDurability = nextValue;
            }
            // The hit that breaks the shield is still fully absorbed.
            return true;
        }
        return false;
    }

    private void spawnClientParticles() {
        // Both variants spawn a particle on about one tick in three, inside a 2 by 3 by 2 box
        // around the base, drifting upward at 0.1.
        if (this.getVariant() == TYPE_FIRE) {
            // 火焰风暴粒子
            if (this.f_19796_.m_188503_(3) == 0) {
                this.m_9236_().m_7106_(ParticleTypes.f_123744_,
                        this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 2,
                        this.m_20186_() + this.f_19796_.m_188500_() * 3,
                        this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 2,
                        0, 0.1, 0);
            }
        } else {
            // 风暴粒子
            if (this.f_19796_.m_188503_(3) == 0) {
                this.m_9236_().m_7106_(ParticleTypes.f_123796_,
                        this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 2,
                        this.m_20186_() + this.f_19796_.m_188500_() * 3,
                        this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 2,
                        0, 0.1, 0);
            }
        }
    }

    @Override public boolean m_6087_() { return true; }
    @Override public boolean m_6094_() { return false; }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Forge's spawning packet lets clients create this custom entity.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A single looping idle animation is used for both variants.
        controllers.add(new AnimationController<>(this, "controller", 0, event -> {
            return event.setAndContinue(RawAnimation.begin().thenLoop("animation.tornado.idle"));
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
