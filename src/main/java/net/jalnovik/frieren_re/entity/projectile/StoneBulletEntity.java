/*
 * Defines a stone bullet on BaseProjectile. Its behaviour hook emits a particle burst, and its hit
 * hooks call m_254849_ on a ServerLevel at the hit location, using 1.5 for blocks and 0.7 for
 * entities.
 */
package net.jalnovik.frieren_re.entity.projectile;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class StoneBulletEntity extends BaseProjectile {

    /**
     * Unlike the shooter constructor, which passes 8.0, this one never calls setDamage.
     */
    public StoneBulletEntity(EntityType<? extends StoneBulletEntity> entityType, Level level) {
        super(entityType, level);
    }

    public StoneBulletEntity(EntityType<StoneBulletEntity> stoneBulletType, LivingEntity shooter, Level level) {
        super(stoneBulletType, shooter, level);
        this.setDamage(8.0F);
    }

    @Override
    protected void onBehaviorTick() {
        // Emits particles at the current coordinates only when the level is a ServerLevel, with a
        // count of 50 per call against 1 or 2 in the other projectiles.
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123783_, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    50, 0.1, 0.1, 0.1, 0.1);
        }
    }

    @Override
    protected void m_8097_() {

    }

    @Override
    protected void onEntityHitEffect(HitResult result) {
        Vec3 hitPos = result.m_82450_();

        // Entity hits use 0.7, less than half the value used for block hits.
        if (this.m_9236_() instanceof ServerLevel serverLevel && !serverLevel.m_5776_()) {
            serverLevel.m_254849_(null, hitPos.f_82479_, hitPos.f_82480_, hitPos.f_82481_, 0.7F, Level.ExplosionInteraction.BLOCK);
        }
    }

    @Override
    protected void onBlockHitEffect(HitResult result) {
        Vec3 hitPos = result.m_82450_();

        if (this.m_9236_() instanceof ServerLevel serverLevel && !serverLevel.m_5776_()) {
            serverLevel.m_254849_(null, hitPos.f_82479_, hitPos.f_82480_, hitPos.f_82481_, 1.5F, Level.ExplosionInteraction.BLOCK);
        }
    }

}
