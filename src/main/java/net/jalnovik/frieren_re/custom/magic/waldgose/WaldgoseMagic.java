/*
 * Spawns a wind-variant TornadoEntity where the player's line of sight meets a block within 20
 * units, and turns nearby tornadoes into the fire variant. Both public methods do nothing unless
 * level.f_46443_ is false. Only in that case does exe cast the level to ServerLevel and hand off
 * to spawnTornado, which places the new entity at the point returned by getLookPosition.
 */
package net.jalnovik.frieren_re.custom.magic.waldgose;

import java.util.List;

import net.jalnovik.frieren_re.entity.TornadoEntity;
import net.jalnovik.frieren_re.init.ModEntities;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class WaldgoseMagic {

    public static void exe(Level level, Player player) {
        if (!level.f_46443_) {
            ServerLevel serverLevel = (ServerLevel) level;
            spawnTornado(serverLevel, player);
        }
    }

    /**
     * Each TornadoEntity found in the box that is not already TYPE_FIRE is switched to it and
     * plays one sound at its position. Tornadoes already on fire are skipped, so calling this
     * again makes no extra sound. The tornado's owner is not checked.
     */
    public static void daosdorg(Level level,ServerPlayer player, double radius) {
        if (level.f_46443_) return;
        AABB searchArea = player.m_20191_().m_82377_(radius, radius, radius);
        List<TornadoEntity> tornadoes = level.m_45976_(TornadoEntity.class, searchArea);
        for (TornadoEntity tornado : tornadoes) {
            if (tornado.getVariant() != TornadoEntity.TYPE_FIRE) {
                tornado.setVariant(TornadoEntity.TYPE_FIRE);
                level.m_5594_(null, tornado.m_20183_(),
                        SoundEvents.f_11874_, SoundSource.PLAYERS, 1.0F, 1.0F);
            }
        }
    }

    private static void spawnTornado(ServerLevel level, Player player) {
        Vec3 lookPos = getLookPosition(level, player, 20.0D);
        TornadoEntity tornado = new TornadoEntity(ModEntities.TORNADO.get(), level);
        tornado.m_6034_(lookPos.f_82479_, lookPos.f_82480_, lookPos.f_82481_);
        // Owner and variant are set before m_7967_ adds the entity to the level.
        tornado.setOwner(player);
        tornado.setVariant(TornadoEntity.TYPE_WIND);
        level.m_7967_(tornado);
    }

    /**
     * Casts a ray from the eye position along the view vector scaled by range. With range 20 and a
     * view of (0,0,1), the end point is eye + (0,0,20). Fluids are ignored, so the ray passes
     * through them.
     */
    private static Vec3 getLookPosition(Level level, Player player, double range) {
        Vec3 eyePos = player.m_146892_();
        Vec3 viewVector = player.m_20252_(1.0F);
        Vec3 targetVec = eyePos.m_82520_(viewVector.f_82479_ * range, viewVector.f_82480_ * range, viewVector.f_82481_ * range);
        BlockHitResult hitResult = level.m_45547_(
                new ClipContext(eyePos, targetVec, ClipContext.Block.COLLIDER,
                        ClipContext.Fluid.NONE, player)
        );
        // Any hit type other than MISS returns the hit location. Otherwise the full-length end
        // point is returned, so the tornado can appear in mid-air.
        if (hitResult.m_6662_() != HitResult.Type.MISS) return hitResult.m_82450_();
        return targetVec;
    }
}
