/*
 * A projectile with an empty GeckoLib animation setup that, on the server side, spawns a particle
 * at its position each behavior tick and ends itself once f_19797_ passes 400. Hitting an entity
 * runs customExplode with radius 1.2, and hitting a block runs it with radius 1.6, both with
 * hardness limit 1. customExplode is the shared core: it may play a sound and particle, deals a
 * flat 4 damage to living entities inside a sphere, then removes a ragged ball of low-hardness
 * blocks. Every constructor passes the damage field of 10 to setDamage.
 */
package net.jalnovik.frieren_re.entity.projectile;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class VaneEntity extends BaseProjectile implements GeoEntity{
    /**
     * Checked against f_19797_ in onBehaviorTick, and m_146870_ is called once the count goes
     * above 400.
     */
    private final int maxLifeTime = 400;
    /**
     * Handed to setDamage by each constructor; it is separate from the fixed 4 damage that
     * customExplode applies.
     */
    private final float damage = 10;
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public VaneEntity(EntityType<VaneEntity> type, double x, double y, double z, Level level){
        super(type, x, y, z, level);
        this.setDamage(this.damage);
    }

    public VaneEntity(EntityType<VaneEntity> type, LivingEntity shooter, Level level) {
        super(type, shooter, level);
        this.setDamage(this.damage);
    }

    public VaneEntity(EntityType<VaneEntity> type, Level level) {
        super(type, level);
        this.setDamage(this.damage);
    }

    /**
     * Runs the base class logic first, then onBehaviorTick only when the level's f_46443_ flag is
     * false and m_6084_ returns true.
     */
    @Override
    public void m_8119_(){
        super.m_8119_();
        if(!this.m_9236_().f_46443_ && this.m_6084_()){
            onBehaviorTick();
        }
    }

    @Override
    protected void onBehaviorTick() {
        Vec3 Pos = this.m_20182_();
        if(m_9236_() instanceof ServerLevel serverLevel){
            serverLevel.m_8767_(ParticleTypes.f_123783_, Pos.f_82479_, Pos.f_82480_, Pos.f_82481_, 1, 0.2, 0.2, 0.2, 0.1);
        }
        if(this.f_19797_ > maxLifeTime){
            this.m_146870_();
        }
    }

    @Override
    protected void m_8097_(){}

    @Override
    protected void onEntityHitEffect(HitResult result) {
        Vec3 hitPos = result.m_82450_();
        if (this.m_9236_() instanceof ServerLevel serverLevel && !serverLevel.m_5776_()) {
            customExplode(serverLevel, hitPos, 1.2f, 1);
        }
    }

    @Override
    protected void onBlockHitEffect(HitResult result) {
        Vec3 hitPos = result.m_82450_();
        if (this.m_9236_() instanceof ServerLevel serverLevel && !serverLevel.m_5776_()) {
            customExplode(serverLevel, hitPos, 1.6f, 1);
        }
    }

    /**
     * Stops at once if m_46749_ rejects the center block. Otherwise it runs three stages in order:
     * an optional effect, damage, then block removal.
     */
    private void customExplode(ServerLevel serverLevel, Vec3 pos, float radius, float maxHardness) {
        BlockPos center = BlockPos.m_274446_(pos);
        if (!serverLevel.m_46749_(center)) return;

        // The sound and center particle play only when the random float is above 0.2, so about 80%
        // of calls. Damage and block removal happen either way.
        if (serverLevel.f_46441_.m_188501_() > 0.2f) {
            serverLevel.m_8767_(ParticleTypes.f_123812_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0, 0, 0, 0);
            serverLevel.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, SoundEvents.f_11913_, SoundSource.BLOCKS, 4.0F, (1.0F + (serverLevel.f_46441_.m_188501_() - serverLevel.f_46441_.m_188501_()) * 0.2F) * 0.7F);
        }

        // The box is a cube with side 2 × radius. The squared-distance check below trims it to a
        // sphere; for example, radius 1.2 accepts a squared distance up to 1.44.
        AABB damageBox = new AABB(pos.f_82479_ - radius, pos.f_82480_ - radius, pos.f_82481_ - radius, pos.f_82479_ + radius, pos.f_82480_ + radius, pos.f_82481_ + radius);
        List<LivingEntity> caughtEntities = serverLevel.m_45976_(LivingEntity.class, damageBox);
        for (LivingEntity target : caughtEntities) {
            if (target.m_20238_(pos) <= radius * radius) {
                // Each target in range takes a flat 4 damage, with a source built from this entity
                // and m_19749_.
                target.m_6469_(serverLevel.m_269111_().m_269104_(this, this.m_19749_()), 4f);
            }
        }

        // Offsets step in whole blocks from center. For radius 1.6, r is 2 and the scan covers a
        // 5×5×5 cube. Offsets with squared length up to 2.56 are inside: the center (0), the 6
        // face neighbours (1) and the 12 edge neighbours (2), but not the corners (3).
        // innerRadiusSq is 0.36, so only the center is always attempted; every other block is
        // skipped with 20% chance.
        float radiusSq = radius * radius;
        float innerRadius = Math.max(0, radius - 1f);
        float innerRadiusSq = innerRadius * innerRadius;
        int r = (int) Math.ceil(radius);
        for (int x = -r; x <= r; x++) {
            for (int y = -r; y <= r; y++) {
                for (int z = -r; z <= r; z++) {
                    float distSq = x * x + y * y + z * z;
                    if (distSq <= radiusSq) {
                        // The outer shell is only partly removed, giving a ragged edge
                        if (distSq > innerRadiusSq && serverLevel.f_46441_.m_188501_() > 0.8f) continue;
                        BlockPos targetPos = center.m_7918_(x, y, z);
                        if (serverLevel.m_46749_(targetPos)) {
                            BlockState state = serverLevel.m_8055_(targetPos);
                            // Leaves the block alone when m_60795_ is true or when m_76178_ on its
                            // fluid state is false.
                            if (state.m_60795_() || !state.m_60819_().m_76178_()) continue;
                            float blockHardness = state.m_60800_(serverLevel, targetPos);
                            // Negative hardness is always excluded. With maxHardness 1 from both
                            // callers, only blocks of hardness 0 to 1 are removed.
                            if (blockHardness >= 0 && blockHardness <= maxHardness) {
                                // A block entity is looked up only when m_155947_ reports one. It
                                // is handed to Block.m_49881_ together with the old state before
                                // the block is replaced.
                                BlockEntity blockEntity = state.m_155947_() ? serverLevel.m_7702_(targetPos) : null;
                                Block.m_49881_(state, serverLevel, targetPos, blockEntity, this.m_19749_(), ItemStack.f_41583_);
                                // Replaced with the default state of Blocks.f_50016_ using flag
                                // value 3, after m_49881_ has already seen the old state.
                                serverLevel.m_7731_(targetPos, Blocks.f_50016_.m_49966_(), 3);
                                // About 30% of removed blocks emit 2 block particles textured from
                                // the removed state, placed at the block's center.
                                if (serverLevel.f_46441_.m_188501_() < 0.3f) {
                                    serverLevel.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state), targetPos.m_123341_() + 0.5, targetPos.m_123342_() + 0.5, targetPos.m_123343_() + 0.5, 2, 0.2, 0.2, 0.2, 0.05);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {}

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
