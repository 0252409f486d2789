/*
 * Launches small fireballs from just below an entity's eye height on the server. Both fire and
 * flame first emit particles around the entity's feet. fire shoots one fireball along the look
 * direction, and flame fans five fireballs across a horizontal arc.
 */
package net.jalnovik.frieren_re.custom.magic;

import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class FireMagic {

    public static void fire(Entity entity) {
        Level level = entity.m_9236_();
        if (level instanceof ServerLevel sLevel) {
            // Ten particles spread 1.5 blocks horizontally and 0.1 vertically, with zero speed.
            sLevel.m_8767_(ParticleTypes.f_123744_, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), 10, 1.5, 0.1, 1.5, 0.0);
        }

        if (!level.m_5776_()) {
            Vec3 vec3 = entity.m_20154_();
            // The look vector has unit length, so each acceleration part is at most 0.1; looking
            // straight along x gives (0.1, 0, 0).
            double accelX = vec3.f_82479_ * 0.1;
            double accelY = vec3.f_82480_ * 0.1;
            double accelZ = vec3.f_82481_ * 0.1;

            SmallFireball smallfireball;

            // A living shooter is passed as owner and the fireball is moved to eye height minus
            // 0.1; any other entity gives the position directly and is set as owner afterwards.
            if (entity instanceof LivingEntity livingEntity) {
                smallfireball = new SmallFireball(level, livingEntity, accelX, accelY, accelZ);
                smallfireball.m_6034_(entity.m_20185_(), entity.m_20188_() - 0.1, entity.m_20189_());
            } else {
                smallfireball = new SmallFireball(level, entity.m_20185_(), entity.m_20188_() - 0.1, entity.m_20189_(), accelX, accelY, accelZ);
                smallfireball.m_5602_(entity);
            }

            level.m_7967_(smallfireball);
        }
    }

    public static void flame(Entity entity) {
        Level level = entity.m_9236_();
        if (level instanceof ServerLevel sLevel) {
            sLevel.m_8767_(ParticleTypes.f_123744_, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), 40, 1.5, 0.1, 1.5, 0.0);
        }

        if (!level.m_5776_() && entity instanceof LivingEntity livingEntity) {
            // The yaw offsets are -20, -10, 0, 10 and 20 degrees; for example, i = 4 gives yaw -
            // 20 + 40.
            for (int i = 0; i < 5; i++) {
                SmallFireball smallfireball = new SmallFireball(level, livingEntity, 0.0, 0.0, 0.0);
                smallfireball.m_6034_(entity.m_20185_(), entity.m_20188_() - 0.1, entity.m_20189_());

                float spreadAngleY = (entity.m_146908_() - 20.0F + (float) (i * 10));
                // Sets the motion from the entity's pitch and the spread yaw, at speed 4.0 with
                // inaccuracy 0.4.
                smallfireball.m_37251_(entity, entity.m_146909_(), spreadAngleY, 0.0F, 4.0F, 0.4F);

                Vec3 movement = smallfireball.m_20184_();
                double accelerationFactor = 0.1;
                // The acceleration is a tenth of that motion, about 0.4 per tick along each
                // fireball's own path.
                smallfireball.f_36813_ = movement.f_82479_ * accelerationFactor;
                smallfireball.f_36814_ = movement.f_82480_ * accelerationFactor;
                smallfireball.f_36815_ = movement.f_82481_ * accelerationFactor;

                level.m_7967_(smallfireball);
            }
        }
    }

    public static void flameThrower(Entity entity) {
        entity.getCapability(ModVariableSystemProvider.VARIABLES).ifPresent((capability) -> {
        });
    }
}
