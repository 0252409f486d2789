/*
 * Toggles a flag slot for this magic and, through tickExe, finds the living entity the player
 * looks at within 20 units and gives it a brief hidden Sorganeil effect.
 */
package net.jalnovik.frieren_re.custom.magic.sorganeil;

import net.jalnovik.frieren_re.custom.variables.ModVariableSystem;
import net.jalnovik.frieren_re.init.ModMobEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class SorganeilMagic {
    public static void exe(ModVariableSystem variables)
    {
        // Any value other than 1, including 0, becomes 1, so the slot acts as an on/off switch.
        if (variables.isTickMagic[2] == 1)
            variables.isTickMagic[2] = 0;
        else
            variables.isTickMagic[2] = 1;
    }
    public static void tickExe(Player player)
    {
        LivingEntity target = getLookingAtEntity(player,20);
        if (target != null && player.m_20270_ (target) >= .3 && !target.equals(player instanceof LivingEntity))
        {
            // The effect lasts 8 ticks with amplifier 0 and no ambient flag, particles or icon, so
            // it fades unless it is reapplied within 8 ticks.
            target.m_7292_(new MobEffectInstance(ModMobEffects.SORGANEIL.get(), 8, 0,
                    false, false, false));
        }
    }
    public static LivingEntity getLookingAtEntity(Player player, double range) {
        Vec3 eyePos = player.m_20299_(1.0F);
        Vec3 viewVec = player.m_20252_(1.0F);
        Vec3 endPos = eyePos.m_82549_(viewVec.m_82490_(range));

        // Sweeps the player's bounds along the full reach, grown 1.0 per side; range * range is
        // passed because hits are compared by squared distance.
        AABB searchBox = player.m_20191_().m_82369_(viewVec.m_82490_(range))
                .m_82400_(1.0);

        EntityHitResult hitResult = ProjectileUtil.m_37287_(
                player,
                eyePos,
                endPos,
                searchBox,
                entity -> entity instanceof LivingEntity && !entity.m_5833_(),
                range * range
        );

        if (hitResult != null && hitResult.m_82443_() instanceof LivingEntity target) {
            return target;
        }
        return null;
    }
}
