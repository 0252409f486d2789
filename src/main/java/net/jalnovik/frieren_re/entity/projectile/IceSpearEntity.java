/*
 * Defines a spear projectile on BaseProjectile that also serves GeckoLib animations. Each
 * constructor passes 10.0 to setDamage. After the superclass update, m_8119_ runs onBehaviorTick,
 * which emits particles and calls m_146870_ once f_19797_ passes 400. Entity and block hits each
 * call m_254849_ at the hit location, with 0.5 for entities and 1.2 for blocks.
 */
package net.jalnovik.frieren_re.entity.projectile;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class IceSpearEntity extends BaseProjectile implements GeoEntity {

    /**
     * Compared with f_19797_ in onBehaviorTick, so the spear ends on the first call after its age
     * exceeds 400.
     */
    private final int maxLifeTime = 400;
    private final float damage = 10.0F;
    /**
     * Created once per entity from this instance and handed back unchanged by
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);


    public IceSpearEntity(EntityType<IceSpearEntity> entityType, double x, double y, double z, Level level) {
        super(entityType, x, y, z, level);
        this.setDamage(damage);
    }

    public IceSpearEntity(EntityType<IceSpearEntity> entityType, LivingEntity shooter, Level level) {
        super(entityType, shooter, level);
        this.setDamage(damage);
    }

    public IceSpearEntity(EntityType<IceSpearEntity> entityType, Level level) {
        super(entityType, level);
        this.setDamage(damage);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // onBehaviorTick runs only when f_46443_ is false and m_6084_ is true, and only after the
        // superclass update.
        if (! this.m_9236_().f_46443_ && this.m_6084_()) {
            onBehaviorTick();
        }
    }

    @Override
    protected void onBehaviorTick() {
        Vec3 pos = this.m_20182_();
        // m_8767_ is a ServerLevel method, so the level is cast here even though the caller has
        // already checked the side.
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123804_, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    1, 0.2, 0.2, 0.2, 0.1);
        }

        if (this.f_19797_ > maxLifeTime) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_8097_() {

    }

    @Override
    protected void onEntityHitEffect(HitResult result) {
        Vec3 hitPos = result.m_82450_();

        // Uses a strength of 0.5, smaller than the 1.2 for block hits, and passes null as the
        // first argument.
        if (this.m_9236_() instanceof ServerLevel serverLevel && !serverLevel.m_5776_()) {
            serverLevel.m_254849_(null, hitPos.f_82479_, hitPos.f_82480_, hitPos.f_82481_, 0.5F, Level.ExplosionInteraction.BLOCK);
        }
    }

    @Override
    protected void onBlockHitEffect(HitResult result) {
        Vec3 hitPos = result.m_82450_();

        if (this.m_9236_() instanceof ServerLevel serverLevel && !serverLevel.m_5776_()) {
            serverLevel.m_254849_(null, hitPos.f_82479_, hitPos.f_82480_, hitPos.f_82481_, 1.2F, Level.ExplosionInteraction.BLOCK);
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // Registers one controller named "controller" with a transition time of 5, which asks
        // predicate what to play.
        controllerRegistrar.add(new AnimationController<>(this, "controller", 5, this::predicate));
    }

    private <T extends GeoAnimatable> PlayState predicate(AnimationState<T> state) {
        // The looping idle animation is requested only while isMoving is true, and CONTINUE is
        // returned either way.
        if (state.isMoving()) {
            state.getController().setAnimation(RawAnimation.begin().then("animation.ice_spear.idle", Animation.LoopType.LOOP));
        }
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

}
