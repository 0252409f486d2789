/*
 * Places a light orb block where the player stands, and does this only when the player's level is
 * a server level.
 */
package net.jalnovik.frieren_re.custom.magic;

import net.jalnovik.frieren_re.block.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LightingMagic {

    // 光球出現魔法の魔法構成管理クラス
    public static void exe(Player player){
        Level level = player.m_9236_();

        Vec3 pos = player.m_20182_();

        // On a client-side level the check fails, so the call does nothing there.
        if(level instanceof ServerLevel sLevel){
            sLevel.m_7731_(BlockPos.m_274446_(pos),ModBlocks.LIGHT_ORB.get().m_49966_(),3);
        }
    }
}
