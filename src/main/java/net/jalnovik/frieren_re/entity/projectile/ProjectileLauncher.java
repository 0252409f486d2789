/*
 * Static helpers that build a projectile from a factory, place it, aim it with m_6686_, let an
 * optional customizer adjust it, add it with m_7967_, and optionally play a sound. shoot aims
 * along the shooter's m_20154_ vector from just below m_20188_, while shootFromPos takes an
 * explicit position and direction. When f_46443_ is set they return null, so callers must handle
 * that. The shorter overloads pass a null customizer.
 */
package net.jalnovik.frieren_re.entity.projectile;

import java.util.function.BiFunction;
import java.util.function.Consumer;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ProjectileLauncher {

    /**
     * Adds no methods, so any lambda from a level and shooter to the projectile fits.
     */
    public interface ProjectileFactory<T extends Projectile> extends BiFunction<Level, LivingEntity, T> {}

    public static <T extends Projectile> T shoot(
            Level level,
            LivingEntity shooter,
            ProjectileFactory<T> factory,
            float speed,
            float inaccuracy,
            SoundEvent sound,
            Consumer<T> customizer
    ) {
        // Returns before the factory runs, so nothing is created on that side.
        if (level.f_46443_) return null;

        T projectile = factory.apply(level, shooter);

        // This placement replaces any position the factory set, e.g. the 0.1 offset in
        // HellfireEntity's shooter constructor becomes 0.2.
        projectile.m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.2D, shooter.m_20189_());
        projectile.m_6686_(shooter.m_20154_().f_82479_, shooter.m_20154_().f_82480_, shooter.m_20154_().f_82481_, speed, inaccuracy);

        // Runs after position and direction are set but before m_7967_, so its changes are in
        // place when the entity is added.
        if (customizer != null) {
            customizer.accept(projectile);
        }

        level.m_7967_(projectile);
        if (sound != null) {
            // If m_188501_ returns 0.5, the divisor is 0.5 * 0.4 + 0.8 = 1.0 and the pitch is 0.4.
            level.m_6263_(null, shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(),
                    sound, SoundSource.PLAYERS, 0.5F, 0.4F / (level.m_213780_().m_188501_() * 0.4F + 0.8F));
        }

        return projectile;
    }

    public static <T extends Projectile> T shoot(
            Level level,
            LivingEntity shooter,
            ProjectileFactory<T> factory,
            float speed,
            float inaccuracy,
            SoundEvent sound
    ) {
        return shoot(level, shooter, factory, speed, inaccuracy, sound, null);
    }

    public static <T extends Projectile> T shootFromPos(
            Level level,
            LivingEntity shooter,
            ProjectileFactory<T> factory,
            Vec3 pos, Vec3 vel,
            float speed,
            float inaccuracy,
            SoundEvent sound,
            Consumer<T> customizer
    ) {
        if (level.f_46443_) return null;

        T projectile = factory.apply(level, shooter);

        projectile.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        // vel's components go to m_6686_ with speed and inaccuracy, as shoot does with m_20154_,
        // and the sound below still plays at the shooter rather than at pos.
        projectile.m_6686_(vel.f_82479_, vel.f_82480_, vel.f_82481_, speed, inaccuracy);

        if (customizer != null) {
            customizer.accept(projectile);
        }

        level.m_7967_(projectile);
        if (sound != null) {
            level.m_6263_(null, shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(),
                    sound, SoundSource.PLAYERS, 0.5F, 0.4F / (level.m_213780_().m_188501_() * 0.4F + 0.8F));
        }

        return projectile;
    }

    public static <T extends Projectile> T shootFromPos(
            Level level,
            LivingEntity shooter,
            ProjectileFactory<T> factory,
            Vec3 pos, Vec3 vel,
            float speed,
            float inaccuracy,
            SoundEvent sound
    ) {
        return shootFromPos(level, shooter, factory, pos, vel, speed, inaccuracy, sound, null);
    }



}
