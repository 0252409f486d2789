// Stand-in for Minecraft's SmallFireball: flies with acceleration, burns and hurts what it hits, then is gone.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class SmallFireball extends Projectile {
    public double f_36813_, f_36814_, f_36815_;

    public SmallFireball(EntityType<? extends SmallFireball> type, Level level) {
        super(type, level);
    }

    public SmallFireball(Level level, double x, double y, double z, double ax, double ay, double az) {
        this(EntityType.SMALL_FIREBALL, level);
        moveTo(x, y, z);
        double d = Math.sqrt(ax * ax + ay * ay + az * az);
        if (d != 0.0) {
            f_36813_ = ax / d * 0.1;
            f_36814_ = ay / d * 0.1;
            f_36815_ = az / d * 0.1;
        }
    }

    public SmallFireball(Level level, LivingEntity shooter, double ax, double ay, double az) {
        this(level, shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(), ax, ay, az);
        m_5602_(shooter);
        m_146922_(shooter.m_146908_());
        m_146926_(shooter.m_146909_());
    }

    protected void m_8097_() {}

    public void m_8119_() {
        super.m_8119_();
        flyAndHit();
        m_20256_(m_20184_().m_82520_(f_36813_, f_36814_, f_36815_).m_82490_(0.95));
    }

    /**
     * A block hit only removes it; the game's small fireball also lights fire in the empty space
     * beside the block unless mob griefing forbids its mob owner.
     */
    protected void m_6532_(HitResult hit) {
        super.m_6532_(hit);
        if (!m_9236_().m_5776_()) m_146870_();
    }

    protected void m_5790_(EntityHitResult hit) {
        Entity target = hit.m_82443_();
        target.m_20254_(5);
        target.m_6469_(damageSources().fireball(this, m_19749_()), 5.0F);
    }
}
