/*
 * Runs a server-side magic shield for players whose capability holds a defenceMode of 1 (a frontal
 * shield within a cone around the look direction) or 2 (all-round). On each player tick,
 * projectiles and beams that reach the 1.6-block sphere are removed or stopped, and living
 * entities inside the sphere are pushed away. Separately, an incoming attack is cancelled when its
 * origin lies in a covered direction. Every block drains defenceDurability through damageShield,
 * which at zero resets the mode to 0, plays break effects and sends the new mode to tracking
 * clients. Mode 0 turns all of this off.
 */
package net.jalnovik.frieren_re.custom.magic.defence;

import java.util.List;

import net.jalnovik.frieren_re.custom.variables.ModVariableSystem;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.jalnovik.frieren_re.entity.BeamEntity;
import net.jalnovik.frieren_re.init.ModParticleTypes;
import net.jalnovik.frieren_re.networking.ModMessages;
import net.jalnovik.frieren_re.networking.packet.PacketSyncDefenceMode;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ShieldLogicHandler {
    /**
     * Sphere radius in blocks. It is used for interception, repulsion, the reported impact point
     * and the placement of debris.
     */
    private static final double SHIELD_RADIUS = 1.6;
    /**
     * Kept squared so distance checks can compare squared distances without taking a square root.
     */
    private static final double SHIELD_RADIUS_SQ = SHIELD_RADIUS * SHIELD_RADIUS;
    /**
     * Push added to a repelled entity's motion on each tick, per unit of direction.
     */
    private static final double REPULSION_STRENGTH = 0.30;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Acts only at the end of each tick and only on the server side, so shield state and
        // entity changes happen there.
        if (event.phase == TickEvent.Phase.END && !event.player.m_9236_().f_46443_) {
            Player player = event.player;
            player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(vars -> {
                if (vars.defenceMode == 0) return;

                Level level = player.m_9236_();
                // The scan box is the player's bounding box grown by 3.6 blocks on every side; the
                // finer sphere and beam-distance tests run inside the handlers.
                AABB scanArea = player.m_20191_().m_82400_(SHIELD_RADIUS + 2.0);

                handleInterception(player, level, scanArea, vars);
                // Repulsion reads vars.defenceMode after interception has run, so if a block broke
                // the shield this tick, nothing is pushed.
                handleEntityRepulsion(player, level, scanArea, vars.defenceMode);
            });
        }
    }

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        // Only players are covered, and only on the server; mobs never reach this logic.
        if (event.getEntity() instanceof Player player && !player.m_9236_().f_46443_) {
            // Damage with this tag is never intercepted and passes through untouched.
            if(event.getSource().m_269533_(DamageTypeTags.f_268738_)) return;
            player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent(vars -> {
                if (vars.defenceMode == 0) return;

                DamageSource source = event.getSource();
                Entity directEntity = source.m_7640_();
                boolean isBlocked = false;
                Vec3 hitOrigin = null;

                // For beams, the direction test uses the beam's start point, and the reported
                // impact is moved to 1.6 blocks in front of the eyes.
                if (directEntity instanceof BeamEntity beam) {
                    hitOrigin = beam.getStart();
                    if (canBlock(player, hitOrigin, vars.defenceMode)) {
                        isBlocked = true;
                        beam.blockedByShield(player.m_146892_());
                        hitOrigin = player.m_146892_().m_82549_(player.m_20154_().m_82490_(SHIELD_RADIUS));
                    }
                } else {
                    // Other damage is tested by its source position; damage with no position
                    // (null) is never blocked.
                    Vec3 sourcePos = source.m_7270_();
                    if (sourcePos != null && canBlock(player, sourcePos, vars.defenceMode)) {
                        isBlocked = true;
                        hitOrigin = sourcePos;

                        // 近距离的攻击者会被轻微击退
                        Entity sourceEntity = source.m_7639_();
                        // Attackers within 5 blocks (squared distance under 25) get a knockback of
                        // 0.5, horizontally away from the player.
                        if (sourceEntity instanceof LivingEntity attacker && attacker.m_20280_(player) < 25) {
                            attacker.m_147240_(0.5, player.m_20185_() - attacker.m_20185_(), player.m_20189_() - attacker.m_20189_());
                        }

                        // 确定打点位置
                        Vec3 dir = sourcePos.m_82546_(player.m_20182_()).m_82541_();
                        // Impact point is the body centre plus 1.6 blocks toward the source, so
                        // the particle appears on the sphere's surface.
                        hitOrigin = player.m_20182_().m_82520_(0, player.m_20206_() * 0.5, 0).m_82549_(dir.m_82490_(SHIELD_RADIUS));
                    }
                }

                if (isBlocked) {
                    // Cancelling removes the original damage entirely; any overflow is applied
                    // again below as a fresh hit.
                    event.setCanceled(true);
                    playBlockEffect(player.m_9236_(), hitOrigin != null ? hitOrigin : player.m_146892_(), player);

                    float rawDamage = event.getAmount();
                    // The shield loses 1.5 times the raw damage.
                    float damageMultiplier = 1.5f;
                    float damageToShield = rawDamage * damageMultiplier; // 30 * 1.5 = 45

                    // 只有当 当前护盾值 > 此次伤害 时，护盾才能独自承担
                    // 如果 当前护盾值 <= 此次伤害 (哪怕是刚好相等)，护盾就破了，超出部分伤人
                    double currentShield = vars.defenceDurability;

                    // The test is strictly greater, so equal values still break the shield. For
                    // example, 30 raw costs 45; with 60 durability the shield drops to 15 and the
                    // player takes nothing.
                    if (currentShield > damageToShield) {
                        // 护盾能完全抵消
                        damageShield(player, vars, damageToShield, player.m_9236_());
                    } else {
                        // 护盾不足，或者刚好被打穿
                        // 1. 先把护盾耗光
                        damageShield(player, vars, (float)currentShield + 1.0f, player.m_9236_());

                        // 2. 计算漏出的伤害部分
                        // 已经抵消的原始伤害 = 护盾值 / 1.5
                        double absorbedRaw = currentShield / damageMultiplier;
                        // Example: 30 raw against 40 durability absorbs 40 / 1.5 ≈ 26.67, so about
                        // 3.33 reaches the player.
                        float overflowDamage = (float)(rawDamage - absorbedRaw);

                        // 3. 对玩家造成剩余伤害
                        if (overflowDamage > 0) {
                            // This new hit raises the attack event again, but defenceMode is
                            // already 0, so the listener returns without blocking it.
                            player.m_6469_(source, overflowDamage);
                        }
                    }
                }
            });
        }
    }

    /**
     * Plays the sound at the player's feet but spawns a single particle at the impact point;
     * particles are sent only when the level is a server level.
     */
    private static void playBlockEffect(Level level, Vec3 pos, Player player) {
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12346_, SoundSource.PLAYERS, 1f, 1f);
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123747_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0, 0, 0, 0);
        }
    }
    /**
     * Subtracts amount from durability. At zero or below the shield breaks: mode 2 scatters 100
     * debris particles up to 1.6 blocks around the feet, while mode 1 sends 20 tighter ones 1.6
     * blocks along the look direction.
     */
    private static void damageShield(Player player, ModVariableSystem vars, float amount, Level level){
        double current = vars.defenceDurability;
        double nextValue = current - amount;

        if (nextValue <= 0) {
            if (level instanceof ServerLevel slevel) {
                Vec3 Pos=player.m_20182_();

                if(vars.defenceMode==2){
                    slevel.m_8767_(ModParticleTypes.SHIELD_DEBRIS.get(),
                            Pos.f_82479_, Pos.f_82480_, Pos.f_82481_,
                            100,
                            1.6, 1.6, 1.6,
                            0.5);
                }
                else if(vars.defenceMode==1){
                    Vec3 Look=player.m_20154_().m_82541_().m_82490_(SHIELD_RADIUS).m_82549_(Pos);
                    slevel.m_8767_(ModParticleTypes.SHIELD_DEBRIS.get(),
                            Look.f_82479_, Look.f_82480_, Look.f_82481_,
                            20,
                            0.3, 0.3, 0.3,
                            0.5);

                }
            }
            // Once the mode is 0, canBlock rejects everything, including the rest of the current
            // tick's interception loops, which reread vars.defenceMode.
            vars.defenceMode = 0;
            vars.defenceDurability = 0;
            player.m_5496_(SoundEvents.f_11983_, 1F, 1);
            // Tracking clients receive the player's entity id together with the new mode, 0.
            ModMessages.sendToTracking(player, new PacketSyncDefenceMode(player.m_19879_(), vars.defenceMode));
        } else {
            vars.defenceDurability = nextValue;
        }
    }

    // --- 拦截逻辑 ---
    private static void handleInterception(Player player, Level level, AABB scanArea, ModVariableSystem vars) {
        // Projectiles are measured against the eye position, which serves as the sphere centre.
        Vec3 shieldCenter = player.m_146892_();

        // 1. 拦截投射物 (箭、雪球)
        List<Projectile> projectiles = level.m_45976_(Projectile.class, scanArea);
        for (Projectile proj : projectiles) {
            // Skips dead projectiles, projectiles the player owns, and projectiles lying on the
            // ground.
            if(!isValidTarget(proj, player)) continue;

            // 检查投射物是否进入护盾范围
            if(proj.m_20182_().m_82557_(shieldCenter) <= SHIELD_RADIUS_SQ) {
                // The mode is reread on each iteration, so after a break the remaining projectiles
                // pass through.
                if(canBlock(player, proj.m_20182_(), vars.defenceMode)) {
                    // Each intercepted projectile is discarded and costs 5 durability.
                    interceptProjectile(proj, player, vars, level);
                }
            }
        }

        // 2. 拦截光束 (BeamEntity)
        // 必须精确查找所有属于 BeamEntity 的对象，并精确计算碰撞点
        List<BeamEntity> beams = level.m_45976_(BeamEntity.class, scanArea);
        for (BeamEntity beam : beams) {
            // 【关键】排除自己发射的光束
            if (beam.getOwner() == player) continue;
            if (!beam.m_6084_()) continue;

            // 计算光束到玩家的距离，如果太远就不检查
            double distSq = beam.m_20280_(player);
            // Coarse filter: the beam entity must be within 6.6 blocks (squared 43.56); the exact
            // hit comes from the ray-sphere test.
            if (distSq < (SHIELD_RADIUS + 5.0) * (SHIELD_RADIUS + 5.0)) {

                // Direction is judged from where the beam starts, not from where it would hit.
                if (canBlock(player, beam.getStart(), vars.defenceMode)) {
                    // 精确计算球与光线的交点
                    Vec3 hitPos = checkBeamSphereCollision(beam, shieldCenter, SHIELD_RADIUS);

                    // A hit passes the stop point to the beam and costs 19 durability on every
                    // tick this check succeeds.
                    if (hitPos != null) {
                        // 播放拦截效果
                        playBlockEffect(level, hitPos, player);

                        // 通知光束被阻挡
                        beam.blockedByShield(hitPos);

                        // 消耗护盾
                        damageShield(player, vars, 19.0f, level);
                    }
                }
            }
        }
    }

    /**
     * 射线与球体相交检测（用于光束）
     */
    private static Vec3 checkBeamSphereCollision(BeamEntity beam, Vec3 sphereCenter, double radius) {
        // 简单的光线-球体相交算法
        Vec3 beamStart = beam.getStart();
        // Solves |start + t·dir − centre|² = r² for t; a, b and c are the coefficients of that
        // quadratic.
        Vec3 beamDir = beam.getDirect();
        double currentBeamLen = beam.getCurrentLength();

        double radiusSq = radius * radius;

        // 向量 LC (Line Center)
        Vec3 f = beamStart.m_82546_(sphereCenter);

        double a = beamDir.m_82526_(beamDir);
        double b = 2.0 * f.m_82526_(beamDir);
        double c = f.m_82526_(f) - radiusSq;

        // A negative discriminant means the ray misses the sphere.
        double discriminant = b * b - 4 * a * c;

        if (discriminant >= 0) {
            // 有交点
            discriminant = Math.sqrt(discriminant);
            // Only the nearer root is used, so a beam that starts inside the sphere (t1 < 0) is
            // not stopped. Example: start 5 blocks from the centre, unit dir toward it, r 1.6: b =
            // −10, c = 22.44, the discriminant's root is 3.2, and t1 = 3.4, a point 1.6 from the
            // centre.
            double t1 = (-b - discriminant) / (2 * a); // 近处的交点

            // 检查t1是否在射线长度范围内 (0 到 当前光束长度)
            if (t1 >= 0 && t1 <= currentBeamLen + 1.0) { // +1.0 容错
                // t1 is measured in units of dir and was checked against the current beam length
                // plus 1 block of slack.
                return beamStart.m_82549_(beamDir.m_82490_(t1));
            }
        }
        return null;
    }

    /**
     * Tests body centre against body centre, so the push depends on where the two middles are, not
     * where the feet are. Mode 2 pushes outward from the player; mode 1 pushes along the look
     * direction, and only entities inside the frontal cone.
     */
    private static void handleEntityRepulsion(Player player, Level level, AABB scanArea, int mode) {
        List<LivingEntity> entities = level.m_45976_(LivingEntity.class, scanArea);
        for (LivingEntity target : entities) {
            if(target == player) continue;
            Vec3 targetPos = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
            Vec3 playerPos = player.m_20182_().m_82520_(0, player.m_20206_() * 0.5, 0);
            if(targetPos.m_82557_(playerPos) < SHIELD_RADIUS_SQ) {
                boolean shouldPush = false;
                Vec3 pushDir = Vec3.f_82478_;
                if (mode == 2) {
                    shouldPush = true;
                    pushDir = targetPos.m_82546_(playerPos).m_82541_();
                    // A target centred exactly on the player normalizes to a zero vector, so a
                    // fixed +X push is used instead.
                    if (pushDir.m_82556_() < 0.01) pushDir = new Vec3(1,0,0);
                } else if (mode == 1) {
                    Vec3 toTarget = targetPos.m_82546_(playerPos).m_82541_();
                    Vec3 playerLook = player.m_20154_();
                    // A dot product above 0.4 is the same frontal cone canBlock uses, roughly 66
                    // degrees from the look direction.
                    if(playerLook.m_82526_(toTarget) > 0.4) {
                        shouldPush = true;
                        pushDir = playerLook;
                    }
                }
                if (shouldPush) applyRepulsion(target, pushDir);
            }
        }
    }

    private static void applyRepulsion(LivingEntity target, Vec3 direction) {
        Vec3 strength = direction.m_82490_(REPULSION_STRENGTH);
        Vec3 currentMotion = target.m_20184_();
        // Halves the current motion and adds 0.3 along the direction, so a still target moves at
        // 0.3 per tick. This repeats every tick while the target stays inside the sphere.
        target.m_20256_(currentMotion.m_82490_(0.5).m_82549_(strength));
        // Marks the entity so that the changed motion is sent to clients.
        target.f_19812_ = true;
    }

    private static boolean isValidTarget(Projectile proj, Player player) {
        return proj.m_6084_() && proj.m_19749_() != player && !proj.m_20096_();
    }

    /**
     * Mode 2 blocks from every direction; mode 1 blocks only when the target lies inside the
     * frontal cone seen from the eyes.
     */
    private static boolean canBlock(Player player, Vec3 targetPos, int mode) {
        if (mode == 0) return false; // 护盾已关闭或已破碎时不再拦截
        if (mode == 2) return true;
        Vec3 playerLook = player.m_20154_();
        Vec3 toTarget = targetPos.m_82546_(player.m_146892_()).m_82541_();
        return playerLook.m_82526_(toTarget) > 0.4;
    }

    private static void interceptProjectile(Projectile proj, Player player, ModVariableSystem vars, Level level) {
        playBlockEffect(level,proj.m_20182_(),player);
        proj.m_146870_();
        damageShield(player, vars, 5.0f, level);
    }
}
