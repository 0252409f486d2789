/*
 * Runs a wing skill through two fields of the shared ModVariableSystem: isTickMagic[7] holds the
 * wing state and vaneCount the vanes available as ammunition. makeWing toggles the wings on with
 * 400 vanes or off with none, recoverWing refills 200 at a time up to 600, shoot spends up to 20
 * per volley, and wing_flight steers the player in state 3. Delayed steps wait on a timer thread,
 * then hand their work to the m_7654_() executor so the world is not touched from the timer
 * thread.
 */
package net.jalnovik.frieren_re.custom.magic;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import net.jalnovik.frieren_re.custom.variables.ModVariableSystem;
import net.jalnovik.frieren_re.entity.NielloWingsAnimatable;
import net.jalnovik.frieren_re.entity.projectile.ProjectileLauncher;
import net.jalnovik.frieren_re.entity.projectile.VaneEntity;
import net.jalnovik.frieren_re.init.ModEntities;
import net.jalnovik.frieren_re.init.ModParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class DigardnachtMagic {
    /**
     * When m_20096_ is true the state drops to 2 and animation 2 plays; otherwise only state 3
     * changes anything.
     */
    public static void wing_flight(ModVariableSystem Var, ServerLevel serverLevel, Player player) {
        NielloWingsAnimatable animatable = NielloWingsAnimatable.getAnimatable(player);
        if (player.m_20096_()) {
            Var.isTickMagic[7] = 2;
            animatable.setAnimState(2);
        } else if (Var.isTickMagic[7] == 3) {
            //アニメーション
            player.f_19789_ = 0;
            player.m_20115_(7, true);
            // Steering waits until counters[4] is at or below zero; before that only the two
            // state-3 calls above apply.
            if (Var.counters[4] <= 0) {
                animatable.setAnimState(3);
                //飛行
                Vec3 vec = player.m_20154_();
                Vec3 motion = player.m_20184_();
                // speed is the length of the current motion, so momentum is kept and the look
                // vector only redirects it; below 0.1 nothing is changed.
                double speed = motion.m_82553_(); //速度 keep
                //落下加速
                double gravity = 0.4;
                if (speed > 0.1) {
                    // The branch follows the look vector's vertical component: above 0.5 climbs,
                    // -0.2 to 0.4 is level flight, and everything else, including 0.4 to 0.5,
                    // takes the third branch.
                    if (vec.f_82480_ > 0.5) {
                        if (speed > 1.2) speed = 1.2;
                        player.m_20334_(vec.f_82479_ * speed, motion.f_82480_ * 0.1 + vec.f_82480_ * 0.2 - gravity * 0.9, vec.f_82481_ * speed);
                    } else if (vec.f_82480_ <= 0.4 && vec.f_82480_ > -0.2) {
                        if (speed > 1.2) speed = 1.2;
                        player.m_20334_(vec.f_82479_ * speed * 1.1, motion.f_82480_ * 0.1 + vec.f_82480_ * 0.15 - gravity * 0.6, vec.f_82481_ * speed * 1.1);
                    } else {
                        // Here speed above 1.2 becomes 1.4, the horizontal scale is 1.2, and
                        // gravity is weighted 1.3, a pull of 0.52.
                        if (speed > 1.2) speed = 1.4;
                        player.m_20334_(vec.f_82479_ * speed * 1.2, motion.f_82480_ * 0.15 + vec.f_82480_ * 0.3 - gravity * 1.3, vec.f_82481_ * speed * 1.2);
                    }
                    //velocity sync
                    player.f_19864_ = true;
                }
            }
        }
    }



    /**
     * Any non-zero state switches the wings off and empties the vanes; state 0 starts them in
     * state 1 with 400 vanes.
     */
    public static void makeWing(ModVariableSystem Var, ServerLevel sLevel, Player player){
        if(Var.isTickMagic[7] > 0){
            //0Reset
            Var.isTickMagic[7] = 0;
            Var.vaneCount= 0;
        } else {
            Var.isTickMagic[7] = 1;
            Var.vaneCount= 400;
            NielloWingsAnimatable animatable = NielloWingsAnimatable.getAnimatable(player);
            animatable.setAnimState(1);
            // One second later the particles appear above the player, and if isTickMagic[0] is 1
            // the state advances to 2 and that flag clears; otherwise the state stays 1.
            CompletableFuture.delayedExecutor(1000, TimeUnit.MILLISECONDS).execute(() -> {
                sLevel.m_7654_().execute(() -> {
                    sLevel.m_8767_(ModParticleTypes.VANES.get(), player.m_20182_().f_82479_, player.m_20182_().f_82480_ + 1.2,
                            player.m_20182_().f_82481_, 100, 1, 0.5, 1, 5.0);
                    if(Var.isTickMagic[0] == 1){
                        Var.isTickMagic[7] = 2;
                        Var.isTickMagic[0] = 0;
                    }
                });
            });
        }
    }

    /**
     * Returns false without particles once 600 vanes are held; otherwise adds 200 and clamps, so
     * 500 becomes 600 and 300 becomes 500.
     */
    public static boolean recoverWing(ModVariableSystem Var, ServerLevel sLevel, Player player){
        if(Var.vaneCount >= 600) return false;
        //各Spawn
        sLevel.m_8767_(ModParticleTypes.VANES.get(), player.m_20182_().f_82479_, player.m_20182_().f_82480_ + 1.2,
                player.m_20182_().f_82481_, 100, 1, 0.5, 1, 5.0);
        Var.vaneCount= Var.vaneCount+ 200;
        if(Var.vaneCount > 600) {
            Var.vaneCount = 600;
        }
        return true;
    }

    /**
     * Returns the number of vanes taken, which are spent at once even though the projectiles
     * appear 250 ms later; the result is 0 on the client, for a non-player or with no vanes.
     */
    public static int shoot(Entity entity, ModVariableSystem Var, ServerLevel pLevel) {
        if (pLevel.f_46443_) return 0; // クライアント側では実行しない

        if (entity instanceof Player) {
            Player player = (Player) entity;

            // アニメーション再生
            NielloWingsAnimatable animatable = NielloWingsAnimatable.getAnimatable(player);
            animatable.setAnimState(7);

            // --- 発射するVaneの本数を計算 ---
            int projectileCount = 20; // 本来撃ちたい本数 (20個)

            // VaneCountが足りない場合の処理
            if (projectileCount > Var.vaneCount) {
                // 足りない場合は、ある分だけ発射する
                projectileCount = Var.vaneCount;
                Var.vaneCount= 0; // VaneCountをゼロにする
            } else {
                // 足りる場合は、通常通りVaneCountを減らす
                Var.vaneCount= Var.vaneCount- projectileCount;
            }
            if (projectileCount <= 0) return 0; // 発射するものが何もなければここで終了
            // --- 発射処理 ---

            final int finalProjectileCount = projectileCount;
            final LivingEntity finalShooter = player;

            // When the delay ends the volley is skipped if the shooter fails m_6084_ or m_9236_ is
            // no longer pLevel; the vanes stay spent either way.
            CompletableFuture.delayedExecutor(250, TimeUnit.MILLISECONDS).execute(() -> {
                pLevel.m_7654_().execute(() -> {
                    if (finalShooter.m_6084_() && finalShooter.m_9236_() == pLevel) {

                        final float PROJECTILE_SPEED = 3.5f;
                        final float INACCURACY = 1.5f;

                        final double WING_MAX_WIDTH = 3.5; // 翼の最大の広がり（左右への距離）
                        final double V_SHAPE_HEIGHT_FACTOR = 0.8; // V字のへこみ具合を調整する係数
                        final double RANDOM_POS_RANGE = 0.5; // ちょっとだけ位置をランダムさせる範囲

                        // プレイヤーが向いている水平な視線方向
                        float playerYaw = finalShooter.m_146908_();
                        // Adding 90 degrees turns the facing into a horizontal vector across it;
                        // the offsets are symmetric, so its sign only mirrors the vane order.
                        double lookXRad = Math.toRadians(playerYaw + 90);
                        Vec3 playerRightVec = new Vec3(-Math.sin(lookXRad), 0, Math.cos(lookXRad));

                        // プレイヤーの実際の発射角度（上を向いたり下を向いたり）
                        Vec3 viewVector = finalShooter.m_20154_();

                        // With 5 vanes the indices map to -1, -0.5, 0, 0.5, 1, giving side offsets
                        // from -3.5 to 3.5 and heights 0.8, 0.4, 0, 0.4, 0.8, so the outer vanes
                        // sit highest; a single vane spawns centered.
                        for (int i = 0; i < finalProjectileCount; i++) {
                            // iの値を正規化 (-1.0 から 1.0 の範囲にする)
                            double normalizedIndex = (finalProjectileCount > 1)
                                    ? ((double) i / (finalProjectileCount - 1)) * 2.0 - 1.0
                                    : 0.0;

                            // ① 左右のオフセット量（平べったい横一列）
                            double sideOffset = normalizedIndex * WING_MAX_WIDTH;

                            // ② Y軸（高さ）のオフセット量（V字）
                            // 絶対値を取ることで、中央が0で両端が1になるV字を作る
                            double heightOffset = Math.abs(normalizedIndex) * V_SHAPE_HEIGHT_FACTOR;

                            // --- ★★★ ランダム性を加える ★★★ ---
                            double randomX = (pLevel.f_46441_.m_188500_() - 0.5) * 2.0 * RANDOM_POS_RANGE;
                            double randomY = (pLevel.f_46441_.m_188500_() - 0.5) * 2.0 * RANDOM_POS_RANGE;
                            double randomZ = (pLevel.f_46441_.m_188500_() - 0.5) * 2.0 * RANDOM_POS_RANGE;

                            // --- 最終的な発射位置を計算 ---
                            Vec3 spawnPos = finalShooter.m_20182_()
                                    .m_82520_(0, finalShooter.m_20192_() - 0.3 + heightOffset, 0) // 目の少し下から、V字のオフセット分だけ高さを上げる
                                    .m_82549_(playerRightVec.m_82490_(sideOffset)) // 左右に広げる
                                    .m_82520_(randomX, randomY, randomZ); // 最後に微小なランダムを加える

                            // --- 発射 ---
                            ProjectileLauncher.shootFromPos(
                                    pLevel,
                                    finalShooter,
                                    (lvl, shooter) -> new VaneEntity(ModEntities.VANE.get(), shooter, lvl),
                                    spawnPos,
                                    viewVector, // 上/下を向いた自然な発射角度
                                    PROJECTILE_SPEED,
                                    INACCURACY,
                                    null
                            );
                        }
                        // The two sounds play once per volley at the shooter's position, after
                        // every vane is launched.
                        pLevel.m_6263_(null, finalShooter.m_20185_(), finalShooter.m_20186_(), finalShooter.m_20189_(), SoundEvents.f_11687_, SoundSource.PLAYERS, 1.0F, 1.2F);
                        pLevel.m_6263_(null, finalShooter.m_20185_(), finalShooter.m_20186_(), finalShooter.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.4F, 1.8F);
                    }
                });
            });

            return projectileCount;
        }

        return 0;
    }

}
