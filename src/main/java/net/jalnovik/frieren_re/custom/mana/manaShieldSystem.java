/*
 * Turns a mana amount into a brief mana-shielding effect on living entities, its strength growing
 * with the square root of mana above 99.
 */
package net.jalnovik.frieren_re.custom.mana;

import net.jalnovik.frieren_re.init.ModMobEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class manaShieldSystem {
    public static void effect(Entity player, double mana){
        int amp=0;
        if(player instanceof LivingEntity){
            LivingEntity living=(LivingEntity)player;
            // For example, mana 499 gives sqrt(4)=2. Below 99 the root is NaN, which the int cast
            // turns into 0.
            amp=(int) Math.sqrt((mana-99d)/100);
            // Caps the amplifier at 127.
            if(amp>127)amp=127;
            living.m_7292_(new MobEffectInstance(ModMobEffects.MANA_SHIELDING.get(),20,amp,false,false));
        }
    }
}
