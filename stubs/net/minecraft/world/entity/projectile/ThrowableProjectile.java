// Stand-in for Minecraft's ThrowableProjectile: flies by its motion with drag and gravity, hitting what it meets.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, double x, double y, double z, Level level) {
        this(type, level);
        m_6034_(x, y, z);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_(), level);
        m_5602_(shooter);
    }

    public void m_8119_() {
        super.m_8119_();
        flyAndHit();
        // Drag is 0.99 even in water, where the game's throwable uses 0.8.
        Vec3 m = m_20184_().m_82490_(0.99);
        m_20334_(m.f_82479_, m.f_82480_ - (isNoGravity() ? 0 : m_7139_()), m.f_82481_);
    }

    protected float m_7139_() { return 0.03F; }
}
