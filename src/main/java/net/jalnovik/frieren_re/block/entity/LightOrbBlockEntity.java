/*
 * Gives a block a limited life. A static tick routine raises an age counter, emits one particle
 * per call at the block, and calls m_7471_ on the position once the age reaches MAX_LIFETIME. The
 * age is written to a tag and read back from it under the key "Age", so a reloaded entity resumes
 * its count. A GeckoLib controller keeps one idle animation looping, using a cache made once per
 * instance.
 */
package net.jalnovik.frieren_re.block.entity;

import net.jalnovik.frieren_re.init.ModBlockEntities;
import net.jalnovik.frieren_re.init.ModParticleTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class LightOrbBlockEntity extends BlockEntity implements GeoBlockEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * This is the number of tick calls before removal. The age becomes 1 on the first call; on the
     * thousandth call it reaches 1000 and the removal branch runs.
     */
    private static final int MAX_LIFETIME = 1000;
    private int age = 0;

    public LightOrbBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(ModBlockEntities.LIGHT_ORB.get(), pPos, pBlockState);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, LightOrbBlockEntity entity) {
        // When m_5776_ is true there is no aging, particle or removal, so the count only moves in
        // the other case.
        if (level.m_5776_()) { return; }
        entity.age++;

        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(
                    ModParticleTypes.SORGANEIL_SMALL.get(),
                    pos.m_123341_() + 0.5, pos.m_123342_() + 0.3, pos.m_123343_() + 0.5,
                    1,
                    0.3, 0.3, 0.3,
                    0.01
            );
        }

        // The check uses >= rather than ==, so an age loaded at or above the limit still triggers
        // removal on the next call.
        if (entity.age >= MAX_LIFETIME) {
            level.m_7471_(pos, false);
        }
    }

    @Override
    protected void m_183515_(CompoundTag pTag) {
        super.m_183515_(pTag);
        pTag.m_128405_("Age", age);
    }

    @Override
    public void m_142466_(CompoundTag pTag) {
        super.m_142466_(pTag);
        this.age = pTag.m_128451_("Age");
    }

    private <E extends GeoBlockEntity> PlayState predicate(AnimationState<E> event) {
        event.getController().setAnimation(RawAnimation.begin()
                .thenLoop("light_orb.idle"));
        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        controllerRegistrar.add(new AnimationController<>(this, "controller", 0, this::predicate));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
