/*
 * Drives a mob that has a target passing the m_6084_ check. m_8056_ sets it to COMBAT, which also
 * blocks SpecificInteractionGoal, and m_8041_ restores PEACEFUL and stops its path. Each tick,
 * m_8037_ faces the target, counts consecutive ticks of sight and moves by CombatMode in
 * handleMovement. After 10 visible ticks it asks selectBestSkill what to cast.
 */
package net.jalnovik.frieren_re.entity.behavior;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;

public class TacticalBrainGoal extends Goal {
    private final AbstractTacticalMob mob;
    private final PathNavigation navigation;
    /**
     * A value of -1 means not strafing, so the mob paths instead; 0 and up counts ticks since the
     * last direction reroll.
     */
    private int strafingTime = -1;
    private boolean strafingClockwise;
    private boolean strafingBackwards;
    /**
     * Any tick without sight resets this to 0, so skills need 10 unbroken ticks of sight.
     */
    private int seeTime;

    public TacticalBrainGoal(AbstractTacticalMob mob) {
        this.mob = mob;
        this.navigation = mob.m_21573_();
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return this.mob.m_5448_() != null && this.mob.m_5448_().m_6084_();
    }

    @Override
    public void m_8056_() {
        this.mob.setCombatState(CombatState.COMBAT);
        this.seeTime = 0;
    }

    @Override
    public void m_8041_() {
        this.mob.setCombatState(CombatState.PEACEFUL);
        this.navigation.m_26573_();
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.mob.m_5448_();
        if (target == null) return;

        this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
        boolean canSee = this.mob.m_21574_().m_148306_(target);

        if (canSee) this.seeTime++;
        else this.seeTime = 0;

        double distSqr = this.mob.m_20280_(target);

        // 1. 移动逻辑
        handleMovement(target, distSqr, canSee);

        // 2. 技能逻辑：只有看得见才施法
        if (canSee && this.seeTime >= 10) { // 看到后稍微反应一下

            // 调用 AbstractTacticalMob 里的智能选择器
            MobSkill bestSkill = this.mob.selectBestSkill(target);

            // When selectBestSkill returns null, nothing is cast this tick.
            if (bestSkill != null) {
                // 执行技能
                this.mob.performSkill(bestSkill, target);
            }
        }
    }

    private void handleMovement(LivingEntity target, double distSqr, boolean canSee) {
        // TURRET matches neither branch below, so it gets no movement here; HYBRID within 5 blocks
        // falls through to the chase at speed 1.2.
        CombatMode mode = this.mob.getCombatMode();

        // 强制逻辑：如果是远程，或混合且距离 > 5格 (距离平方 25)，看得见且在 15 格内时放弃寻路，原地走位
        if ((mode == CombatMode.RANGED_KITE || (mode == CombatMode.HYBRID && distSqr > 25.0))) {
            // 走位逻辑：看不见或超出 15 格 (距离平方 225) 时停止走位，下面改为寻路
            if (!canSee || distSqr > 225.0) this.strafingTime = -1;
            else if (this.strafingTime++ > 20) {
                // The post-increment compares the old value, so from -1 the first reroll comes on
                // the 23rd visible tick and later ones every 22 ticks; each direction flips with a
                // 30% chance.
                if (this.mob.m_217043_().m_188501_() < 0.3) this.strafingClockwise = !this.strafingClockwise;
                if (this.mob.m_217043_().m_188501_() < 0.3) this.strafingBackwards = !this.strafingBackwards;
                this.strafingTime = 0;
            }

            if (this.strafingTime > -1) {
                // 168.75 is 0.75 of 225 (about 13 blocks) and 56.25 is 0.25 of it (7.5 blocks).
                // Inside 7.5 blocks the mob backs off, beyond 13 it closes in, and between them it
                // keeps its current choice.
                if (distSqr > 168.75) this.strafingBackwards = false; // 太远跑过去
                else if (distSqr < 56.25) this.strafingBackwards = true; // 太近跑回去

                this.navigation.m_26573_();
                this.mob.m_21566_().m_24988_(this.strafingBackwards ? -0.5F : 0.5F, this.strafingClockwise ? 0.5F : -0.5F);
                this.mob.m_21391_(target, 30.0F, 30.0F);
            } else {
                // When the target is hidden or beyond 15 blocks, the mob paths to it at normal
                // speed until strafing can resume.
                this.navigation.m_5624_(target, 1.0);
            }
        } else if (mode == CombatMode.MELEE_RUSH || mode == CombatMode.HYBRID) {
            // 贴脸模式：狂追
            this.navigation.m_5624_(target, 1.2);
        }
    }
}
