/*
 * Sets maxIndex and OverHeatMaxScore from mageLv; XpToLevelSytem calls it after every magic XP
 * gain, and level 5 gives an overheat ceiling of 240.
 */
package net.jalnovik.frieren_re.custom.level;

import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.minecraft.world.entity.player.Player;

public class MageLevel {
    public static void lvEffect(Player player) {
        player.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent((Var) -> {
            // Level 7 gives 7 / 3 = 2, so maxIndex becomes 5; from level 30 up the quotient passes
            // 9 and maxIndex keeps its last value.
            int lv_divide = Var.mageLv / 3;
            //3つに一回
            if(lv_divide <= 9 && lv_divide >= 0){
                Var.maxIndex = 3 + lv_divide;
            }
            //レベル依存オーバーヒート
            Var.OverHeatMaxScore = Var.mageLv * 20 + 140;
        });
    }
}
