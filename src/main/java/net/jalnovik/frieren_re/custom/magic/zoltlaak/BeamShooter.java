/*
 * Spawns one beam projectile, unless f_46443_ is set, with a life count derived from range and
 * speed.
 */
package net.jalnovik.frieren_re.custom.magic.zoltlaak;

import net.jalnovik.frieren_re.entity.projectile.BeamProjectileEntity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class BeamShooter {

    public static void shoot(Level level, LivingEntity owner, Vec3 position, Vec3 direction, float range, float speed, float damage, float width) {
        if (level.f_46443_) return;

        // Range 30 at speed 4 gives ceil(7.5) = 8; range zero or below gives 1 via the clamp.
        int life = (int) Math.ceil(range / speed);
        if (life <= 0) life = 1;

        BeamProjectileEntity beam = new BeamProjectileEntity(level, owner, position, direction, width, speed, life, damage);
        level.m_7967_(beam);
    }
}
