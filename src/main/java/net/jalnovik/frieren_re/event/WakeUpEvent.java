/*
 * Once world.m_8044_() is a multiple of 24000, restores an entity's capability stats (mana,
 * fatigue, cooldown, overheat) and syncs them.
 */
package net.jalnovik.frieren_re.event;

import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class WakeUpEvent {

    public static void Refresh(LevelAccessor world, Entity entity) {
        if (entity == null)
            return;

        // E.g. manaMax 5000 with mana 4000: the gap of 1000 is under 1500, so mana goes straight
        // to 5000.
        if (world.m_8044_() % 24000 == 0) {
            entity.getCapability(ModVariableSystemProvider.VARIABLES, null).ifPresent(Var -> {

                //魔力の恒常回復時の処理
                if (Var.manaMax - Var.mana > 1500) Var.mana += 1500;
                else Var.mana = Var.manaMax;

                //睡眠時の疲労度回復処理
                if (Var.fatigue > 8000) Var.fatigue -= 8000;
                else Var.fatigue = 0;

                //クールダウンとオーバーヒートのリフレッシュ
                if (Var.CooldownTimer > 0) Var.CooldownTimer = 0;
                // Overheat drops by 100, e.g. 250 → 150, while a score from 1 to 99 resets to 0.
                if (Var.OverHeatScore >= 100) Var.OverHeatScore -= 100;
                else if (Var.OverHeatScore > 0) Var.OverHeatScore = 0;

                Var.sync();
            });
        }
    }
}
