/*
 * Adds XP to the pool of the player's current job, recomputes that job's level from the pool total
 * and sends a level-up message when it rises. Job 1 feeds magic XP, jobs 2 and 4 share combat XP,
 * job 3 feeds priest XP, and any other job ID gains nothing.
 */
package net.jalnovik.frieren_re.custom.level;

import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class XpToLevelSytem {
    public static void give(Player player , int amount){
        player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent((Var) -> {
            int job = Var.jobId;
            boolean reslut= false;
            //Give + lvUP
            switch(job){
                case 1 -> {
                    Var.magicXP += amount;
                    int lv = Var.mageLv;
                    Var.mageLv = cal(Var.magicXP);
                    if(lv < Var.mageLv){
                        reslut= true;
                    }
                    // Runs even without a level-up, keeping the mage values in step with mageLv.
                    MageLevel.lvEffect(player);
                }
                case 2,4 -> {
                    Var.combatXP += amount;
                    int lv = Var.combatLv;
                    Var.combatLv = cal(Var.combatXP);
                    if(lv < Var.combatLv){
                        reslut= true;
                    }
                }
                case 3 -> {
                    Var.priestXP += amount;
                    int lv = Var.priestLv;
                    Var.priestLv = cal(Var.priestXP);
                    if(lv < Var.priestLv){
                        reslut= true;
                    }
                }
            }
            //my lvUpEffect..
            if(reslut){
                player.m_5661_(Component.m_237113_("Level UP!!"), false);
            }
        });
    }

    /**
     * Level L starts at 24(L+1)² − 96 XP: 0 XP is level 1, 120 is level 2, 288 is level 3; below
     * −96 XP the root is NaN and the cast gives 0.
     */
    private static int cal(double amount){
        return (int) Math.floor(1 + (Math.sqrt(6 * (96 + amount)) - 24) / 12);
    }
}
