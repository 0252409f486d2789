/*
 * Casts a ring of eight light arrows around a player. For each ring point it sends a magic-circle
 * packet to tracking clients and fires one arrow from that point. The method returns true every
 * time.
 */
package net.jalnovik.frieren_re.custom.magic.catastravia;

import net.jalnovik.frieren_re.entity.projectile.LightArrowEntity;
import net.jalnovik.frieren_re.entity.projectile.ProjectileLauncher;
import net.jalnovik.frieren_re.init.ModEntities;
import net.jalnovik.frieren_re.networking.ModMessages;
import net.jalnovik.frieren_re.networking.packet.MagicCircleSpawnPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class CatastraviaMagic {
    /**
     * The player must be a ServerPlayer, because the packet call casts it to one.
     */
    public static boolean exe(Level level,Player player) {
        float angle=22.5f;
        Double DIS=1.6;
        Vec3 Pos=player.m_20182_();
        Vec3 Look=player.m_20154_();
        Vec3 Spawn=Vec3.f_82478_;
        Vec3 vec=new Vec3(0,1,0);
        for (int i = 0; i < 8; i++) {
            Vec3 temp=Look
                    .m_82524_(0.017453292F* (angle+i*45))
                    .m_82542_(1,0,1)
                    .m_82541_()
                    .m_82490_(2);

            // Points lie 1.6 blocks out at 22.5 + 45i degrees, fixed to world axes rather than the
            // look direction; for i = 0 the offset is about (0.61, 0, 1.48).
            Spawn=Pos.m_82520_(DIS*Math.sin(Math.toRadians(angle+i*45)),0,DIS*Math.cos(Math.toRadians(angle+i*45)));

            ModMessages.sendMagicCircleToTracking(new MagicCircleSpawnPacket(Spawn.f_82479_,Spawn.f_82480_,Spawn.f_82481_, player.m_6080_(),90,0.6f,40,2),(ServerPlayer) player);
            // Every arrow starts at its ring point and is aimed along vec, straight up.
            ProjectileLauncher.shootFromPos(level,player,(lvl, shooter) -> new LightArrowEntity(ModEntities.LIGHT_ARROW.get(),shooter,lvl),
                    Spawn,vec,3.8f,0,null);

        }


        return true;
    }
}
