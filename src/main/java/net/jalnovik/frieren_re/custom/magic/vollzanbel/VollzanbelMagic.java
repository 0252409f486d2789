/*
 * Fires a three-way fan of Hellfire projectiles, first tagging nearby players with a short
 * Vollzanbel effect, and offers a recoil helper that shoves an entity away from where it faces.
 * Spawning goes through ProjectileLauncher.shootFromPos; applyInitialRecoil is separate and is not
 * called by shootFlame.
 */
package net.jalnovik.frieren_re.custom.magic.vollzanbel;

import java.util.List;

import net.jalnovik.frieren_re.entity.projectile.HellfireEntity;
import net.jalnovik.frieren_re.entity.projectile.ProjectileLauncher;
import net.jalnovik.frieren_re.init.ModEntities;
import net.jalnovik.frieren_re.init.ModMobEffects;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class VollzanbelMagic
{
    public static void shootFlame(Level level, LivingEntity shooter) {
        if (!level.f_46443_) {

            if (level instanceof ServerLevel sl) {
                applyVisualTriggerToNearbyPlayers(sl, shooter.m_20182_(), 22.0);
            }

            ProjectileLauncher.shootFromPos(
                    level, shooter,
                    (lvl, shoot) -> new HellfireEntity(ModEntities.HELL_FIRE.get(), lvl, shoot),
                    shooter.m_146892_().m_82549_(shooter.m_20154_()),
                    shooter.m_20154_(),
                    1.5f, 15.0f,
                    null
            );

            // The side shots rotate the direction by ±0.2617994 rad (π/12, 15°), giving a 30°
            // spread; each spawn point sits one direction-length ahead of the base position along
            // its own shot.
            ProjectileLauncher.shootFromPos(
                    level, shooter,
                    (lvl, shoot) -> new HellfireEntity(ModEntities.HELL_FIRE.get(), lvl, shoot),
                    shooter.m_146892_().m_82549_(shooter.m_20154_().m_82524_(0.2617994f)),
                    shooter.m_20154_().m_82524_(0.2617994f),
                    1.5f, 15.0f,
                    null
            );

            ProjectileLauncher.shootFromPos(
                    level, shooter,
                    (lvl, shoot) -> new HellfireEntity(ModEntities.HELL_FIRE.get(), lvl, shoot),
                    shooter.m_146892_().m_82549_(shooter.m_20154_().m_82524_(-0.2617994f)),
                    shooter.m_20154_().m_82524_(-0.2617994f),
                    1.5f, 15.0f,
                    null
            );
        }
    }

    private static void applyVisualTriggerToNearbyPlayers(ServerLevel level, Vec3 center, double radius) {
        AABB area = new AABB(center, center).m_82400_(radius);
        List<Player> players = level.m_45976_(Player.class, area);
        for (Player p : players) {
            // The box is a cube, so this squared-distance check trims it to a sphere: an offset of
            // (20, 0, 15) gives 625 > 484 and is skipped.
            if (p.m_20182_().m_82557_(center) <= radius * radius) {
                // The effect lasts 30 ticks with amplifier 0 and hidden particles and icon.
                p.m_7292_(new MobEffectInstance(ModMobEffects.VOLLZANBEL.get(), 30, 0, false, false, false));
            }
        }
    }

    public static void applyInitialRecoil(Entity player, double strength) {
        Vec3 look = player.m_20154_().m_82541_();
        // Pushes opposite the normalized facing and halves the vertical part: facing (0.6, 0, 0.8)
        // with strength 2 adds (-1.2, 0, -1.6).
        player.m_5997_(-look.f_82479_ * strength, -look.f_82480_ * 0.5 * strength, -look.f_82481_ * strength);
        player.f_19864_ = true;
    }
}
