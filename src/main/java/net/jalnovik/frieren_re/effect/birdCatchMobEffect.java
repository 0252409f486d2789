/*
 * A harmful effect whose m_6742_ calls effectTick, which calls m_20334_ on the entity with three
 * zeros and then, on a server level only, draws two tilted rings of SORGANEIL particles around it
 * at a height offset of 1.2. m_6584_ returns true for every duration and amplifier. m_6385_ and
 * m_19461_ do nothing, and m_6386_ only defers to the superclass.
 */
package net.jalnovik.frieren_re.effect;

import net.jalnovik.frieren_re.init.ModParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.level.Level;

public class birdCatchMobEffect extends MobEffect {
    public birdCatchMobEffect() {
        super(MobEffectCategory.HARMFUL, -1);
    }

    @Override
    public boolean m_8093_() {
        return false;
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {

    }

    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6386_(entity, attributeMap, amplifier);
    }

    @Override
    public void m_19461_(Entity source, Entity indirectSource, LivingEntity entity, int amplifier, double health) {

    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        effectTick(entity);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    private void effectTick(LivingEntity entity) {
        entity.m_20334_(0, 0, 0);
        double angle = 0;
        Level world = entity.m_9236_();
        // The starting angle comes from m_146908_(), and the initial 0 is overwritten at once.
        angle = entity.m_146908_();
        // Sixty steps of 6 degrees sweep exactly 360, so each call traces one full circle;
        // starting at 30, the last point is at 390, the same direction as 30.
        for (int step = 0; step < 60; step++) {
            angle += 6;
            // The sin and cos of angle times 0.7 place the point on a circle of radius 0.7 in the
            // first and third coordinates. The middle coordinate adds sin(20°)·0.7·sin(angle),
            // about ±0.24, which tilts the ring; at angle 90 the point sits 0.7 out and about 1.44
            // up.
            if (world instanceof ServerLevel _level)
                _level.m_8767_(
                        ModParticleTypes.SORGANEIL.get(),
                        (entity.m_20185_()) + Math.sin(Math.toRadians(angle)) * 0.7,
                        (entity.m_20186_() + 1.2) + Math.sin(Math.toRadians(20)) * Math.sin(Math.toRadians(angle)) * 0.7,
                        (entity.m_20189_()) + Math.cos(Math.toRadians(angle)) * 0.7,
                        3,
                        0.01,
                        0.01,
                        0.01,
                        0
                );
            // The second ring trails by 7 degrees and tilts the other way through sin(-10°),
            // reaching only about ±0.12, so the two rings cross instead of overlapping.
            if (world instanceof ServerLevel _level)
                _level.m_8767_(ModParticleTypes.SORGANEIL.get(),
                        (entity.m_20185_()) + Math.sin(Math.toRadians(angle - 7)) * 0.7,
                        (entity.m_20186_() + 1.2) + Math.sin(Math.toRadians(-10)) * Math.sin(Math.toRadians(angle - 7)) * 0.7,
                        (entity.m_20189_()) + Math.cos(Math.toRadians(angle - 7)) * 0.7,
                        3,
                        0.01,
                        0.01,
                        0.01,
                        0

                );
            // A random draw with bounds 1 and 120 must equal 1, so SORGANEIL_SMALL particles
            // appear on only some steps, at the same two positions but with trailing arguments 1
            // and 0.02 in place of 3 and 0.01.
            if (1 == Mth.m_216271_(RandomSource.m_216327_(), 1, 120)) {
                if (world instanceof ServerLevel _level)
                    _level.m_8767_(
                            ModParticleTypes.SORGANEIL_SMALL.get(),
                            (entity.m_20185_()) + Math.sin(Math.toRadians(angle)) * 0.7,
                            (entity.m_20186_() + 1.2) + Math.sin(Math.toRadians(20)) * Math.sin(Math.toRadians(angle)) * 0.7,
                            (entity.m_20189_()) + Math.cos(Math.toRadians(angle)) * 0.7
                            , 1,
                            0.02,
                            0.02,
                            0.02,
                            0.0
                    );
                if (world instanceof ServerLevel _level)
                    _level.m_8767_(
                            ModParticleTypes.SORGANEIL_SMALL.get(),
                            (entity.m_20185_()) + Math.sin(Math.toRadians(angle - 7)) * 0.7,
                            (entity.m_20186_() + 1.2) + Math.sin(Math.toRadians(-10)) * Math.sin(Math.toRadians(angle - 7)) * 0.7,
                            (entity.m_20189_()) + Math.cos(Math.toRadians(angle - 7)) * 0.7,
                            1,
                            0.02,
                            0.02,
                            0.02,
                            0
                    );
            }

        }
    }
}
