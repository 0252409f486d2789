package net.jalnovik.frieren_re.entity.goal;

import java.util.EnumSet;

import net.jalnovik.frieren_re.custom.magic.zoltlaak.BeamShooter;
import net.jalnovik.frieren_re.entity.ai.BaseCharacterMob;
import net.jalnovik.frieren_re.networking.ModMessages;
import net.jalnovik.frieren_re.networking.packet.MagicCircleSpawnPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

/**
 * 【Aerial Zoltlaak】
 *
 * - Function: Rapid ascent -> Midair Suspension -> Zoltlaak beam volley
 *
 * 【汎用化】
 * - manaCost, beamSpeed, beamDamage をコンストラクタ引数化。
 */
public class AerialZoltlaakGoal extends Goal {
    private final BaseCharacterMob mob;
    private final float beamSpeed;
    private final float beamDamage;
    private final int manaCost;

    // Cooldown
    private int cooldown = 0;

    // Operation Phase Control
    private int phase = 0;       // 0: Takeoff, 1: Hover -> Fire
    private int hoverTimer = 0;  // Duration of hovering
    private int shotsFired = 0;  // Shots fired

    /**
     * 翼系ザルトラークゴールの生成
     * @param mob 実行者
     * @param manaCost 消費マナ
     * @param beamSpeed ビームの速度
     * @param beamDamage ビームの威力
     */
    public AerialZoltlaakGoal(BaseCharacterMob mob, int manaCost, float beamSpeed, float beamDamage) {
        this.mob = mob;
        this.manaCost = manaCost;
        this.beamSpeed = beamSpeed;
        this.beamDamage = beamDamage;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (this.cooldown > 0) {
            this.cooldown--;
            return false;
        }
        LivingEntity target = mob.m_5448_();
        if (target == null || !target.m_6084_() || mob.getMana() < this.manaCost)
            return false;

        // Triggers: target below 30% health, or a random chance
        boolean isTargetWeak = target.m_21223_() < target.m_21233_() * 0.3f;
        boolean isRandomTrigger = mob.m_217043_().m_188503_(200) == 0;

        return isTargetWeak || isRandomTrigger;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = mob.m_5448_();
        if (target == null || !target.m_6084_())
            return false;
        // Continue until firing or giving up
        return this.phase == 0 || (this.phase == 1 && this.shotsFired < 3 && this.hoverTimer < 100);
    }

    @Override
    public void m_8056_() {
        this.phase = 0;
        this.shotsFired = 0;
        this.hoverTimer = 0;

        // Initiate Takeoff: Upward velocity
        mob.m_20334_(0, 1.8, 0);
        mob.f_19812_ = true;

        // Consume Mana
        mob.consumeMana(this.manaCost);
    }

    @Override
    public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        if (target == null)
            return;

        // Keep looking at the target
        mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
        mob.f_20883_ = mob.m_6080_();

        if (this.phase == 0) {
            // Phase 0: ascend until the upward velocity fades
            if (mob.m_20184_().f_82480_ <= 0.1) {
                this.phase = 1;
                mob.m_20242_(true);
                mob.m_20334_(0, 0, 0);
            }
        } else if (this.phase == 1) {
            // Phase 1: hover and fire
            this.hoverTimer++;
            mob.m_20334_(0, 0, 0); // Stable

            // One shot every 15 ticks, up to 3 shots
            if (this.hoverTimer % 15 == 0 && this.shotsFired < 3) {
                fireZoltlaakFromAir(target);
                this.shotsFired++;
            }
        }
    }

    private void fireZoltlaakFromAir(LivingEntity target) {
        if (mob.m_9236_() instanceof ServerLevel sLevel) {
            Vec3 mobPos = mob.m_146892_();
            // Target's chest
            Vec3 targetPos = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
            Vec3 look = targetPos.m_82546_(mobPos).m_82541_();

            Vec3 spawnPos = mobPos.m_82549_(look.m_82490_(1.5));

            // Show the magic circle to tracking clients
            ModMessages.sendToTracking(mob, new MagicCircleSpawnPacket(
                    spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_,
                    mob.m_6080_(), mob.m_146909_(),
                    4.0f, 40, 1));

            // Fire the beam
            BeamShooter.shoot(sLevel, mob, spawnPos, look, 60.0f, this.beamSpeed, this.beamDamage, 1.0f);
        }
    }

    @Override
    public void m_8041_() {
        mob.m_20242_(false);
        this.phase = 0;
        this.cooldown = 400; // 400tick = 20s Recharge
    }
}
