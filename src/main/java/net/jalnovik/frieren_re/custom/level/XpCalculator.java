/*
 * Computes the experience for a kill from the killed entity's type alone; the killer may be null
 * and is never read.
 */
package net.jalnovik.frieren_re.custom.level;

import javax.annotation.Nullable;

import net.jalnovik.frieren_re.entity.FrierenEntity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;

public class XpCalculator {
    /**
     * Bonuses add to a base of 10, so a Monster yields 20, a Villager 5, and a FrierenEntity 200.
     */
    public static int calculate(LivingEntity killed, @Nullable Player killer) {
        //base-xp
        int xp = 10;
        //Monster +10Xp
        if(killed instanceof Monster) xp += 10;
        //Villager -5Xp
        if(killed instanceof Villager) xp += -5;
        //Frieren +190Xp
        if(killed instanceof FrierenEntity){
            xp += 190;
        }
        return xp;
    }
}
