/*
 * Beneficial mob effect that acts in m_6742_. When isTouchingCustomFluid finds bog fluid at the
 * entity's position, it sets the entity's vertical motion to 0.8. It also scales x and z by 1.25
 * when the earlier motion passes the m_165925_ threshold. The remaining overrides are empty,
 * delegate to the superclass, or return constants.
 */
package net.jalnovik.frieren_re.effect;

import net.jalnovik.frieren_re.init.ModFluids;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;

public class EscapeFromBogMobEffect extends MobEffect {
    public EscapeFromBogMobEffect() {
        super(MobEffectCategory.BENEFICIAL, -1);
    }

    @Override
    public boolean m_8093_() {
        return false;
    }

    /**
     * Empty override, so the superclass version does not run.
     */
    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {

    }

    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6386_(entity, attributeMap, amplifier);
    }

    /**
     * Empty override, so the superclass version does not run.
     */
    @Override
    public void m_19461_(Entity source, Entity indirectSource, LivingEntity entity, int amplifier, double health) {

    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        if (isTouchingCustomFluid(entity)) {
            // This motion is captured before the reset below, and the threshold check uses this
            // old value.
            Vec3 motion = entity.m_20184_();
            // 垂直推力
            double lift = 0.55;
            // Keeps x and z and replaces y with a fixed 0.8, so any downward speed is dropped.
            entity.m_20334_(motion.f_82479_, 0.8, motion.f_82481_);
            // 水平加速
            if (motion.m_165925_() > 0.001) {
                double speedBoost = 1.25;
                // Motion is read again after the reset, so y stays 0.8 under factor 1.0. For
                // example, (0.2, 0.8, 0.1) becomes (0.25, 0.8, 0.125).
                entity.m_20256_(entity.m_20184_().m_82542_(speedBoost, 1.0, speedBoost));
            }
        }
        super.m_6742_(entity, amplifier);
    }

    private boolean isTouchingCustomFluid(LivingEntity entity) {
        BlockPos pos = entity.m_20183_();
        FluidState fluidState = entity.m_9236_().m_6425_(pos);
        // Only the single block position is checked, and the fluid is compared by identity against
        // BOG or FLOWING_BOG.
        return fluidState.m_76152_() == ModFluids.BOG.get() ||
                fluidState.m_76152_() == ModFluids.FLOWING_BOG.get();
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Returns true regardless of duration and amplifier.
        return true;
    }
}
