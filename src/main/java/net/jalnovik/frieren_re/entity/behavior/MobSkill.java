/*
 * Holds one mob skill's fixed figures, which AbstractTacticalMob reads when filtering, scoring and
 * cooling down, plus a table of per-target-class bonuses. Subclasses supply execute; canUse gates
 * by distance; addTargetBonus returns the skill so registrations can be chained.
 */
package net.jalnovik.frieren_re.entity.behavior;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public abstract class MobSkill {
    public final int id;
    /**
     * Ticks before this skill id is ready again, while globalDelay blocks every skill of the mob
     * for its span.
     */
    public final int cooldown;
    public final int globalDelay;
    public final double minRange;
    public final double maxRange;
    /**
     * Starting score in evaluateSkill before range, threat and health adjustments.
     */
    public final int minPriority;
    public final float damage; // 伤害/威力评估值
    public final int castTime; // 吟唱时间 (Tick)，0为瞬发
    public final boolean isUltimate; // 是否为大招 (用于钳制逻辑)

    public MobSkill(int id, int cooldown, int globalDelay, double minRange, double maxRange, int minPriority, float damage, int castTime, boolean isUltimate) {
        this.id = id;
        this.cooldown = cooldown;
        this.globalDelay = globalDelay;
        this.minRange = minRange;
        this.maxRange = maxRange;
        this.minPriority = minPriority;
        this.damage = damage;
        this.castTime = castTime;
        this.isUltimate = isUltimate;
    }

    public boolean canUse(PathfinderMob mob, LivingEntity target) {
        double distSqr = mob.m_20280_(target);
        // Compares squared distance with squared bounds, both inclusive, avoiding a square root;
        // range 3 to 10 accepts squared distances 9 to 100.
        return distSqr >= minRange*minRange && distSqr <= maxRange*maxRange;
    }

    public abstract void execute(PathfinderMob mob, LivingEntity target);

    private final Map<Class<? extends LivingEntity>, Double> targetBonuses = new HashMap<>();

    /**
     * 注册技能对特定目标的偏好分
     * @param targetClass 目标类型
     * @param bonusScore 附加分数 (正数=想打, 负数=不想打)
     */
    public MobSkill addTargetBonus(Class<? extends LivingEntity> targetClass, double bonusScore) {
        // Adding the same class again replaces its earlier bonus.
        this.targetBonuses.put(targetClass, bonusScore);
        return this;
    }

    /**
     * 计算针对特定目标的偏好加成
     */
    public double getBonusFor(LivingEntity target) {
        double bonus = 0;
        // 遍历所有注册的类，看目标属于哪一个 (isInstance)
        for (var entry : targetBonuses.entrySet()) {
            // Every matching entry adds, so a player target collects both a Player.class and a
            // LivingEntity.class bonus.
            if (entry.getKey().isInstance(target)) {
                bonus += entry.getValue();
            }
        }
        return bonus;
    }
}
