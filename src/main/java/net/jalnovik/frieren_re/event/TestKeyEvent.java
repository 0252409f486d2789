/*
 * Client-side debug action: posts a chat line to the local player, then, through its capability,
 * raises manaMax by 100, cycles jobId through 0 to 5 and calls sync.
 */
package net.jalnovik.frieren_re.event;

import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public class TestKeyEvent {

    public static void execute() {

        // 例として、魔力量を100増やす処理
        Minecraft.m_91087_().f_91074_.m_213846_(Component.m_237113_("test: consumeClick"));

        Minecraft.m_91087_().f_91074_.getCapability(ModVariableSystemProvider.VARIABLES, null).ifPresent(Var -> {

            CompoundTag nbt = new CompoundTag();
            Var.saveNBTData(nbt);

            double mana_max_v = Var.manaMax + 100;
            Var.jobId ++;
            // jobId 5 plus one wraps back to 0.
            if (Var.jobId == 6) Var.jobId = 0;

            Var.manaMax = mana_max_v;
            Var.sync();

        });
    }
}
