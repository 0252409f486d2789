/*
 * A projectile that steers toward the point where the shooter's sight ray, up to 70 units long,
 * strikes, and explodes when it hits an entity or a block. m_8119_ runs the parent step and then
 * onBehaviorTick. That method sets a steering strength that rises and then falls over flight time,
 * turns the velocity without changing its speed, emits a particle and ends the entity after
 * maxLifeTime. The shooter field is shared state: without it, all of that is skipped.
 */
package net.jalnovik.frieren_re.entity.projectile;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class LightArrowEntity extends BaseProjectile {

    /**
     * Set only by the shooter constructor; the level-only constructor leaves it null, so
     * onBehaviorTick stops at its shooter check.
     */
    LivingEntity shooter;
    /**
     * Flight-time limit in the f_19797_ count, and also the span that progress is divided over.
     */
    private int maxLifeTime = 200;
    private float damage = 5.0F;

    public LightArrowEntity(EntityType<? extends ThrowableProjectile> entityType, Level level) {
        super(entityType, level);
    }

    public LightArrowEntity(EntityType<? extends ThrowableProjectile> lightArrowType, LivingEntity shooter, Level level) {
        super(lightArrowType, shooter, level);
        this.shooter = shooter;
        this.setDamage(13.0F);
    }

    @Override
    protected float m_7139_() {
        return 0.0F;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // onBehaviorTick runs only after the parent step, and only while f_46443_ is false and
        // m_6084_() holds.
        if (!this.m_9236_().f_46443_ && this.m_6084_()) {
            onBehaviorTick();
        }
    }

    @Override
    protected void onBehaviorTick() {
        this.m_20242_(true);

        if (shooter == null || !shooter.m_6084_()) return;

        if (this.f_19797_ < 4) return; // 距離0の盲目的な追尾は不安定なため、始動距離初期バッファを取る

        // --- ホーミング制御パラメータ ---

        double progress = Math.min((double) (this.f_19797_ - 4) / (maxLifeTime - 4), 1.0); // 飛行時間比率(0.0→1.0)
        double curveFactor = Math.sin(progress * Math.PI); // 飛行時間に応じて追尾アルゴリズムを0→最大→0へ制御
        double peakStrength = 150.0; // ホーミング強度の最大
        // Worked example: at f_19797_ = 102, progress is 98/196 = 0.5, sin gives 1.0 and strength
        // is 150; at counts 4 and 200 the strength is 0.
        double homingStrength = Math.min(curveFactor, 70.0) * peakStrength; // ホーミング強度を算出

        // --- ホーミング座標計算 ---

        Vec3 pos = this.m_20182_();

        // 視線で捉えた終着点、マーキング先
        ClipContext clipContext = new ClipContext(shooter.m_20299_(1.0F),
                shooter.m_20299_(1.0F).m_82549_(shooter.m_20252_(1.0F).m_82490_(70.0)),
                ClipContext.Block.VISUAL,
                ClipContext.Fluid.NONE, shooter);
        BlockHitResult rayTraceResult = shooter.m_9236_().m_45547_(clipContext);
        Vec3 targetPos = rayTraceResult.m_82450_();

        Vec3 targetDir = targetPos.m_82546_(pos); // ターゲットの方向ベクトルを算出

        Vec3 velVec = new Vec3(this.m_20184_().f_82479_, this.m_20184_().f_82480_, this.m_20184_().f_82481_); // 現在の速度ベクトルを算出
        if (targetPos.m_82553_() < 1e-7) return; // 距離０対策

        // --- 最終的に速度ベクトルを算出 ---

        Vec3 homingVec = velVec.m_82549_(targetDir.m_82541_().m_82490_(homingStrength)); // 速度ベクトルに求心的ホーミングベクトルを合成

        // Rescaling to this length keeps the speed fixed, so homing only rotates the velocity.
        double oldVelVecLength = velVec.m_82553_(); // 現在速度を記録
        Vec3 addVelVec = homingVec.m_82541_().m_82490_(oldVelVecLength); // 速度ベクトルをホーミングベクトルの方向に旋回
        this.m_20256_(addVelVec.m_82541_().m_82490_(oldVelVecLength));

        // --- パーティクル ---

        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_175827_, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    1,0.2,0.2,0.2, 0.1);
        }

        // --- 最大飛行時間 ---

        if (this.f_19797_ > maxLifeTime) {
            // With maxLifeTime at 200 this fires once the count passes 200, after that tick's
            // particle has already been sent.
            this.m_146870_();
        }

    }

    @Override
    protected void m_8097_() {

    }

    @Override
    protected void onEntityHitEffect(HitResult result) {
        Vec3 hitPos = result.m_82450_();

        if (this.m_9236_() instanceof ServerLevel serverLevel && !serverLevel.m_5776_()) {
            // A hit while f_19797_ is 3 or less makes no explosion; entity hits use power 1.0 with
            // no source entity.
            if (this.f_19797_ > 3) {
                serverLevel.m_254849_(null, hitPos.f_82479_, hitPos.f_82480_, hitPos.f_82481_, 1.0F, Level.ExplosionInteraction.BLOCK);
            }
        }
    }

    @Override
    protected void onBlockHitEffect(HitResult result) {
        Vec3 hitPos = result.m_82450_();

        if (this.m_9236_() instanceof ServerLevel serverLevel && !serverLevel.m_5776_()) {
            if (this.f_19797_ > 3) {
                // Block hits blast at 2.2 rather than 1.0, under the same early-tick rule.
                serverLevel.m_254849_(null, hitPos.f_82479_, hitPos.f_82480_, hitPos.f_82481_, 2.2F, Level.ExplosionInteraction.BLOCK);
            }
        }
    }

}
