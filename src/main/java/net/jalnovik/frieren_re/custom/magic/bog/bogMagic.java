/*
 * Adds a 600-tick ESCAPE_BOG effect at amplifier 0 to each living entity within distance x of the
 * given entity, on the server only.
 */
package net.jalnovik.frieren_re.custom.magic.bog;

import java.util.List;

import net.jalnovik.frieren_re.init.ModMobEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class bogMagic {
    public static void give(Level level , Entity entity,double x) {
        // Client-side levels return at once, so no effect is added there.
        if(level.m_5776_()) return;
        BlockPos bp = new BlockPos(entity.m_146903_(),entity.m_146904_(),entity.m_146907_());

        // This box around the entity's block, grown by x, is only a rough first filter.
        AABB area = new AABB(bp).m_82400_(x);
        List<LivingEntity> targets = level.m_45976_(
                LivingEntity.class,
                area
        );
        for (LivingEntity livingEntity : targets) {
            // Squared distance is compared with x*x to skip a square root; with x = 5, entities at
            // squared distance 25 or less get the effect.
            if(livingEntity.m_20238_(entity.m_20182_())<=(x*x))
                livingEntity.m_7292_(new MobEffectInstance(
                        ModMobEffects.ESCAPE_BOG.get(),
                        600,
                        0,
                        false,
                        false
                ));

        }
    }
}
