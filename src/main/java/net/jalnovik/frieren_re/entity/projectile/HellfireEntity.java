/*
 * Drives a fire projectile that, on each call of m_8119_, checks its age, tests for hits, moves
 * itself by its m_20184_ vector, and then, on a ServerLevel, emits particles and heats nearby
 * living entities before trying to melt the block at its new position. Hits go through m_6532_
 * into m_5790_ for entities or m_8060_ for blocks. The block-hit path and the per-call path share
 * meltBlock and its meltedBlockCount, and reaching MAX_MELT_LIMIT calls m_146870_. Separately,
 * once f_19797_ passes MAX_LIFE, m_8119_ also calls m_146870_.
 */
package net.jalnovik.frieren_re.entity.projectile;

import java.util.List;

import net.jalnovik.frieren_re.init.ModParticleTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class HellfireEntity extends Projectile {

    /**
     * Compared with f_19797_ at the start of m_8119_: above 60, m_146870_ is called and the call
     * returns before any hit test or movement.
     */
    private static final int MAX_LIFE = 60;
    /**
     * Used twice in applyRadiantHeat: to grow the search box, and squared (16.0) as the limit for
     * m_20280_, so entities in the box corners beyond that limit are skipped.
     */
    private static final double RADIANT_HEAT_RANGE = 4.0D;
    private static final float DIRECT_DAMAGE = 20.0F;
    private static final float RADIANT_DAMAGE = 4.0F;

    /**
     * Counts blocks changed by meltBlock from both the per-call and the block-hit paths and is
     * never reset, so the second change ends the projectile.
     */
    private int meltedBlockCount = 0;
    private static final int MAX_MELT_LIMIT = 2;

    public HellfireEntity(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    /**
     * The shooter is passed to m_5602_, then the entity is placed at the shooter's m_20185_ and
     * m_20189_, with m_20188_ lowered by 0.1.
     */
    public HellfireEntity(EntityType<HellfireEntity> type, Level level, LivingEntity shooter) {
        super(type, level);
        this.m_5602_(shooter);
        this.m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1D, shooter.m_20189_());
    }

    @Override
    protected void m_8097_() { }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.f_19797_ > MAX_LIFE) {
            this.m_146870_();
            return;
        }

        // Only results other than MISS go to m_6532_, and that happens before this call moves the
        // entity.
        HitResult hitResult = ProjectileUtil.m_278158_(this, this::m_5603_);
        if (hitResult.m_6662_() != HitResult.Type.MISS) {
            this.m_6532_(hitResult);
        }

        Vec3 delta = this.m_20184_();

        // Adds the motion vector to the coordinates, e.g. a delta of (0.5, 0, 0) moves the entity
        // half a block along x per call.
        this.m_6034_(this.m_20185_() + delta.f_82479_, this.m_20186_() + delta.f_82480_, this.m_20189_() + delta.f_82481_);
        // Particles and heat need a ServerLevel, while meltBlock is called outside this check and
        // returns early on its own when f_46443_ is set.
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            spawnHellfireParticles(serverLevel);
            applyRadiantHeat(serverLevel);
        }
        meltBlock(this.m_20183_());
    }

    private void spawnHellfireParticles(ServerLevel level) {
        Vec3 pos = this.m_20182_();

        // Emits four particle kinds at the same position on each server-side call.
        level.m_8767_(ParticleTypes.f_123744_, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                2, 0.1, 0.1, 0.1, 0.05);
        level.m_8767_(ParticleTypes.f_123756_, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                1, 0.1, 0.1, 0.1, 0.0);
        level.m_8767_(ModParticleTypes.HELL_FLAME.get(), pos.f_82479_, pos.f_82480_, pos.f_82481_,
                1, 0.1, 0.1, 0.1, 0.0);
        level.m_8767_(ParticleTypes.f_123799_, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                1, 0.0, 0.0, 0.0, 0.05);
    }

    private void applyRadiantHeat(Level level) {
        AABB area = this.m_20191_().m_82400_(RADIANT_HEAT_RANGE);
        List<LivingEntity> list = level.m_45976_(LivingEntity.class, area);

        // The shooter returned by m_19749_ is skipped. Others within range get m_20254_(5) on
        // every call, but take RADIANT_DAMAGE only when f_19797_ is a multiple of 5, e.g. at 10
        // but not at 11.
        for (LivingEntity target : list) {
            if (target == this.m_19749_()) continue;

            double dist = this.m_20280_(target);
            if (dist < RADIANT_HEAT_RANGE * RADIANT_HEAT_RANGE) {
                target.m_20254_(5);

                if (this.f_19797_ % 5 == 0) {
                    target.m_6469_(level.m_269111_().m_269387_(), RADIANT_DAMAGE);
                }
            }
        }
    }

    private void meltBlock(BlockPos pos) {
        // The second guard matters because a block hit and the per-call melt can both run in one
        // call, and a projectile already ended by the limit must change nothing more.
        if (this.m_9236_().f_46443_) return;

        if (this.m_213877_()) return;

        BlockState state = this.m_9236_().m_8055_(pos);

        // States matching m_60795_ or Blocks.f_50752_ are left alone and not counted.
        if (state.m_60795_() || state.m_60713_(Blocks.f_50752_)) return;

        // Unmatched solid states keep shouldTransform false, so nothing is changed or counted for
        // them.
        BlockState nextState = Blocks.f_50016_.m_49966_();
        boolean shouldTransform = false;

        // the first group is turned into another block; the second group and fluids are removed
        if (state.m_60713_(Blocks.f_50069_) || state.m_60713_(Blocks.f_50652_) ||
                state.m_60713_(Blocks.f_152550_) || state.m_60713_(Blocks.f_50334_) ||
                state.m_60713_(Blocks.f_50122_) || state.m_60713_(Blocks.f_50228_)) {

            nextState = Blocks.f_50450_.m_49966_();
            shouldTransform = true;

        } else if (state.m_60713_(Blocks.f_50450_) || state.m_60713_(Blocks.f_50493_) ||
                state.m_60713_(Blocks.f_50440_) || state.m_60713_(Blocks.f_50134_) ||
                state.m_60713_(Blocks.f_49992_)) {

            nextState = Blocks.f_50016_.m_49966_();
            shouldTransform = true;

        } else if (!state.m_60819_().m_76178_()) {
            nextState = Blocks.f_50016_.m_49966_();
            shouldTransform = true;
            this.m_9236_().m_5594_(null, pos, SoundEvents.f_11937_,
                    this.m_5720_(), 0.5F, 2.6F);
        }

        if (shouldTransform) {
            // The block is first removed with m_7471_. A new state is placed only when nextState
            // is not the f_50016_ default, and m_46796_ receives the original state's
            // Block.m_49956_ value.
            this.m_9236_().m_7471_(pos, false);
            if (nextState != Blocks.f_50016_.m_49966_()) {
                this.m_9236_().m_7731_(pos, nextState, 3);
            }
            this.m_9236_().m_46796_(2001, pos, Block.m_49956_(state));
            meltedBlockCount++;

            // E.g. the first melt sets the count to 1, and the second sets it to 2 and calls
            // m_146870_.
            if (meltedBlockCount >= MAX_MELT_LIMIT) {
                this.m_146870_();
            }
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);

        Entity target = result.m_82443_();
        // A direct hit deals DIRECT_DAMAGE (20) through the m_269425_ source and calls m_20254_
        // with 10, twice the radiant value.
        target.m_6469_(this.m_9236_().m_269111_().m_269425_(), DIRECT_DAMAGE);
        target.m_20254_(10);
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);

        // Melts the hit position, which can differ from the m_20183_ position used in m_8119_, so
        // one call can count two blocks.
        BlockPos pos = result.m_82425_();
        meltBlock(pos);

    }

}
