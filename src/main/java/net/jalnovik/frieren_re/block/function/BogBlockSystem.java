/*
 * Each call drags an entity down and slows it. Horizontal velocity is scaled by 0.96, so a speed
 * of 1.0 falls to about 0.66 after ten calls.
 */
package net.jalnovik.frieren_re.block.function;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class BogBlockSystem {
    public static void onInsideTick(Entity entity) {
        if (entity == null) { return; }
        // Slow horizontal movement and pull the entity steadily downward
        entity.m_20256_(new Vec3(entity.m_20184_().m_7096_()*0.96 , -0.05 , entity.m_20184_().m_7094_()*0.96));

        // Living entities get two 5-tick effects with amplifiers 128 and 10 and no particles. Both
        // are reapplied on every call, so they last only as long as calls keep coming.
        if (entity instanceof LivingEntity livingEntity && !livingEntity.m_9236_().m_5776_()) {
            livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 5, 128, false, false));
        }

        if (entity instanceof LivingEntity livingEntity && !livingEntity.m_9236_().m_5776_()) {
            livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 5, 10, false, false));
        }
    }
}
