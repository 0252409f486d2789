/*
 * Beam spell for a BaseCharacterMob, built on AbstractLongRangeMagicGoal, which receives range,
 * mana cost and cast time. On start it turns toward the target and, on a server level only, sends
 * tracking clients a magic-circle packet placed 1.5 blocks along the mob's look vector.
 * fireHeavyMagic aims from the mob at a raised point on the target. It passes BeamShooter the
 * stored speed and damage and a range of 1.5 times the attack range.
 */
package net.jalnovik.frieren_re.entity.goal;

import java.util.Objects;

import net.jalnovik.frieren_re.custom.magic.zoltlaak.BeamShooter;
import net.jalnovik.frieren_re.entity.ai.BaseCharacterMob;
import net.jalnovik.frieren_re.networking.ModMessages;
import net.jalnovik.frieren_re.networking.packet.MagicCircleSpawnPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class ZoltlaakMagicGoal extends AbstractLongRangeMagicGoal {

    private final float beamSpeed;
    private final float beamDamage;

    public ZoltlaakMagicGoal(BaseCharacterMob mob, float attackRange, int manaCost, int castTime, float beamSpeed, float beamDamage) {
        super(mob, attackRange, manaCost, castTime);
        this.beamSpeed = beamSpeed;
        this.beamDamage = beamDamage;
    }

    @Override
    public void m_8056_() {
        super.m_8056_();
        // requireNonNull makes start throw if the mob has no target at that moment.
        this.mob.m_21563_().m_24960_(Objects.requireNonNull(this.mob.m_5448_()), 30.0F, 30.0F);

        if (this.mob.m_9236_() instanceof ServerLevel sLevel) {
            Vec3 mobPos = this.mob.m_146892_();
            Vec3 look = this.mob.m_20154_();
            Vec3 spawnPos = mobPos.m_82549_(look.m_82490_(1.5));

            // The duration argument is castTime + 20, so the circle is given 20 more than the cast
            // time; 5.0F is the circle size.
            ModMessages.sendToTracking(mob, new MagicCircleSpawnPacket(
                    spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_, mob.m_6080_(), mob.m_146909_(),
                    5.0F,   // 巨大的终级法阵
                    this.castTime + 20,
                    1
            ));
        }
    }

    @Override
    protected void fireHeavyMagic(LivingEntity target) {
        if (this.mob.m_9236_() instanceof ServerLevel sLevel) {
            Vec3 mobPos = this.mob.m_146892_();
            // Aims at a point raised by 0.6 times target.m_20206_() above the target's position
            // rather than at its base.
            Vec3 targetPos = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.6, 0.0);
            Vec3 look = targetPos.m_82546_(mobPos).m_82541_();
            // The beam starts 1.5 blocks along the aim direction from mobPos, matching the
            // circle's offset at start.
            Vec3 spawnPos = mobPos.m_82549_(look.m_82490_(1.5));

            // For example, an attackRange of 20 gives a beam range of 30.
            float actualBeamRange = this.attackRange * 1.5f;
            BeamShooter.shoot(sLevel, mob, spawnPos, look, actualBeamRange, beamSpeed, beamDamage, 1.0f);
        }
    }
}
