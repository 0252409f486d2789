/*
 * Base class for mobs that choose and use skills by score. Subclasses fill availableSkills in
 * registerSkills during construction, and the goal setup adds a TacticalBrainGoal plus one target
 * goal picked by targetingType. selectBestSkill filters skills by readiness and range and ranks
 * them with evaluateSkill, which combines range fit, per-target bonuses, a threat ratio from
 * getEnemyThreatLevel, health checks and IQ-scaled noise. performSkill runs a skill and starts its
 * cooldowns, which the per-tick override counts down. Combat state lives in synced entity data as
 * an enum ordinal.
 */
package net.jalnovik.frieren_re.entity.behavior;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalnovik.frieren_re.custom.variables.ModVariableSystem;
import net.jalnovik.frieren_re.custom.variables.ModVariableSystemProvider;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class AbstractTacticalMob extends PathfinderMob {

    public void setTargetingType(TargetingType type) {
        this.targetingType = type;
    }

    public TargetingType getDefaultTargetingType() {
        return TargetingType.PLAYER_HOSTILE;
    }

    /**
     * Synced integer holding a CombatState ordinal; getCombatState indexes CombatState.values()
     * with it, so reordering that enum changes what stored values mean.
     */
    private static final EntityDataAccessor<Integer> STATE = SynchedEntityData.m_135353_(AbstractTacticalMob.class, EntityDataSerializers.f_135028_);
    /**
     * Scales both random errors: at 50, evaluateSkill adds up to ±10 score noise and role 2/4
     * threat reads are scaled by up to ±25%; at 100 both vanish.
     */
    protected int combatIQ = 50; // 默认 50 智商
    protected CombatMode combatMode = CombatMode.MELEE_RUSH;

    // 冷却系统
    private int globalCooldown = 0;
    /**
     * Skill id to remaining ticks; ids absent from the map count as ready, and skills sharing an
     * id share one cooldown.
     */
    private final Map<Integer, Integer> skillCooldowns = new HashMap<>();
    // 技能表
    protected final List<MobSkill> availableSkills = new ArrayList<>();

    protected TargetingType targetingType = TargetingType.PLAYER_HOSTILE;

    /**
     * Read by isAlly with isInstance, so subclasses of a listed class count as allies too.
     */
    protected final List<Class<? extends LivingEntity>> allyClasses = new ArrayList<>();

    public void addAllyType(Class<? extends LivingEntity> clazz) {
        allyClasses.add(clazz);
    }

    protected AbstractTacticalMob(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        // Runs inside this constructor, before a subclass's own field initializers and constructor
        // body, so an override can rely only on fields this class has already set up.
        registerSkills(); // 初始化技能
    }

    protected abstract void registerSkills();

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Every new mob starts PEACEFUL.
        this.f_19804_.m_135372_(STATE, CombatState.PEACEFUL.ordinal());
    }

    @Override
    protected void m_8099_() {
        // 核心 AI 挂载
        this.f_21345_.m_25352_(1, new TacticalBrainGoal(this));
        this.f_21345_.m_25352_(5, new RandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));

        // Falls back to getDefaultTargetingType when targetingType is null at goal setup.
        if (this.targetingType == null) {
            this.targetingType = getDefaultTargetingType();
        }

        // 自动索敌 (可以根据需要调整优先级)
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_()); // 被打了要还手

        // 优先级 2：根据索敌类型找敌人
        switch (this.targetingType) {
            case PLAYER_HOSTILE:
                // 找玩家 (最常用)
                this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
                break;
            case MONSTER_HOSTILE:
                // 找怪物 (自动过滤盟友类)
                this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false,
                        (entity) -> entity instanceof Enemy && !isAlly(entity)));
                break;
            case BERSERK:
                // 狂暴模式：见人就杀
                this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false,
                        (entity) -> entity != null && !isAlly(entity)));
                break;
        }

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_()); // 被打了要还手

        // 优先级 2：根据索敌类型找敌人
        switch (this.targetingType) {
            case PLAYER_HOSTILE:
                // 找玩家 (最常用)
                this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
                break;
            case MONSTER_HOSTILE:
                // 找怪物 (自动过滤盟友类)
                this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false,
                        (entity) -> entity instanceof Enemy && !isAlly(entity)));
                break;
            case BERSERK:
                // 狂暴模式：见人就杀
                this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false,
                        (entity) -> entity != null && !isAlly(entity)));
                break;
        }
    }

    public int getRoleID() {
        return 0;
    }

    /**
     * An entity of exactly the same runtime class is an ally, but a subclass or superclass of this
     * mob is not unless listed in allyClasses; the mob itself is always an ally, so neither
     * filtered target goal can pick it.
     */
    private boolean isAlly(LivingEntity entity) {
        if (entity == this) return true;
        if (entity.getClass() == this.getClass()) return true; // 同类是朋友
        for (Class<?> cls : allyClasses) {
            if (cls.isInstance(entity)) return true;
        }
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // 冷却递减
        if (this.globalCooldown > 0) this.globalCooldown--;
        // put only replaces the value of an existing key, which is not a structural change, so
        // updating the map while iterating its key set does not throw; counts stop at 0 and
        // entries are never removed.
        this.skillCooldowns.keySet().forEach(id -> {
            int time = this.skillCooldowns.get(id);
            if (time > 0) this.skillCooldowns.put(id, time - 1);
        });
    }

    public CombatState getCombatState() {
        return CombatState.values()[this.f_19804_.m_135370_(STATE)];
    }

    public void setCombatState(CombatState state) {
        this.f_19804_.m_135381_(STATE, state.ordinal());
    }

    public CombatMode getCombatMode() {return this.combatMode;}

    // --- 核心：技能执行逻辑 ---

    /**
     * 检查技能是否就绪 (包括全局CD和技能CD)
     */
    public boolean isSkillReady(MobSkill skill) {
        // Both the shared delay and this skill's own cooldown must be at 0 or below.
        return this.globalCooldown <= 0 && this.skillCooldowns.getOrDefault(skill.id, 0) <= 0;
    }

    /**
     * 执行技能
     */
    public void performSkill(MobSkill skill, LivingEntity target) {
        // Checks neither readiness nor range; callers go through selectBestSkill or isSkillReady
        // first. Cooldowns are set after execute, replacing any that remain.
        skill.execute(this, target);
        // 设置冷却
        this.globalCooldown = skill.globalDelay;
        this.skillCooldowns.put(skill.id, skill.cooldown);
    }

    /**
     * 选择最佳技能 (Smart Selection)
     */
    public MobSkill selectBestSkill(LivingEntity target) {
        // 如果全局 CD 没好，啥也别想
        if (this.globalCooldown > 0) return null;

        MobSkill bestSkill = null;
        // A usable skill scoring -1000 or less is never chosen, so null can come back even with
        // skills ready; with the strict comparison, ties keep the skill listed first.
        double maxScore = -1000.0;

        for (MobSkill skill : this.availableSkills) {
            // 基础过滤：CD好了、距离对、目标对
            if (isSkillReady(skill) && skill.canUse(this, target)) {

                // 计算最终得分 (数值型)
                double score = evaluateSkill(skill, target);

                if (score > maxScore) {
                    maxScore = score;
                    bestSkill = skill;
                }
            }
        }
        return bestSkill;
    }

    /**
     * 技能评分系统
     */
    protected double evaluateSkill(MobSkill skill, LivingEntity target) {
        // Example: minPriority 10, range 2 to 8, target 7 away gives optimal distance 5 and score
        // 10 - 2 * 2 = 6 before the other terms.
        double score = skill.minPriority; // 基础得分

        // 距离适应性：距离越接近最佳中心点，分越高
        double dist = this.m_20270_(target);
        double optimalDist = (skill.minRange + skill.maxRange) / 2.0;
        score -= Math.abs(dist - optimalDist) * 2.0;

        // 目标偏好
        score += skill.getBonusFor(target);

        // 大招钳制逻辑：局势不利时准备压箱底
        double threat = getEnemyThreatLevel(target);

        // With threat 2.0 an ultimate with cooldown 200 gains 70; with threat 0.5 it loses 100,
        // while a skill with cooldown 40 gains 30.
        if (threat >= 1.5) { // 如果敌人威胁值超过 1.5 倍
            if (skill.isUltimate) score += 50.0; // 急需大招，加分
            if (skill.cooldown > 100) score += 20.0; // 准备放长效技能
        } else if (threat <= 0.6) { // 敌人很弱
            if (skill.isUltimate) score -= 100.0; // 杀鸡焉用牛刀 (保留大招)
            if (skill.cooldown < 60) score += 30.0; // 刷小CD技能
        }

        // 盈亏计算与残血处刑
        float targetHp = target.m_21223_();
        // Own current-to-max health ratio, checked below against 0.3 to penalise skills whose
        // castTime exceeds 20 ticks by 50.
        float myHpRatio = this.m_21223_() / this.m_21233_();

        // 残血斩 (Execute Window)：如果目标快死了
        if (targetHp < skill.damage * 0.8) {
            // 大招除外，平A优先
            if (skill.isUltimate || skill.cooldown > 100) {
                // Example: damage 20 opens the window when the target has under 16 health; an
                // ultimate or long-cooldown skill then loses 200, any other skill only 10.
                score -= 200.0; // 省大招
            } else {
                score -= 10.0; // 普通技能只轻微扣分
            }
        }

        // 避免“自杀式”长读条：如果我也残血了，不要尝试长吟唱的大招
        if (myHpRatio < 0.3 && skill.castTime > 20) {
            score -= 50.0;
        }

        //    智商越高，误差越小。公式：Error = (100 - combatIQ) * 0.2
        double errorMargin = (100 - this.combatIQ) * 0.2;
        // Skipped at IQ 100 and also above it, where the margin turns negative.
        if (errorMargin > 0) {
            // 生成 [-Error, +Error] 范围内的随机扰动
            double noise = (this.f_19796_.m_188500_() * 2.0 - 1.0) * errorMargin;
            score += noise;
        }

        return score;
    }

    /**
     * @return 威胁倍率 (1.0 = 势均力敌, >=1.5 = 危险, <=0.6 = 碾压)
     */
    public double getEnemyThreatLevel(LivingEntity target) {
        // 根据 RoleID 使用不同的视线
        int roleId = getRoleID();
        double threatLevel = 1.0;

        // getRoleID returns 0 here, so unless a subclass overrides it, the default case applies: a
        // plain physical comparison without misjudgment.
        switch (roleId) {
            case 1:
            case 3:
                // 魔法师视角：只看法力！
                threatLevel = assessMagicalThreat(target);
                break;

            case 2:
            case 4:
                // 物理型，带误判
                threatLevel = assessPhysicalThreat(target, true);
                break;

            case 5:
                // 取魔法与物理威胁中的较大者
                double magicThreat = assessMagicalThreat(target);
                double physicalThreat = assessPhysicalThreat(target, false);
                // Example: magic 2.0 and physical 0.8 give 2.0.
                threatLevel = Math.max(magicThreat, physicalThreat);
                break;

            case 0:
            default:
                // 看血量差
                threatLevel = assessPhysicalThreat(target, false);
                break;
        }

        return threatLevel;
    }

    // --- 感知逻辑实现 ---

    // 魔法评估：只看 AppearMana (玩家读 Capability，其他读 PersistentData)
    private double assessMagicalThreat(LivingEntity target) {
        double myMana = getPersistentData().m_128459_("appearMana");
        // A missing key reads as 0, so own mana of 0 or less is treated as 1 to avoid dividing by
        // zero; the ratio then equals the target's raw mana.
        if (myMana <= 0) myMana = 1.0;

        double targetMana = 0;
        if (target instanceof Player player) {
            // 读取玩家能力中的法力数据
            targetMana = getPlayerManaFromCapability(player);
        } else {
            // 读取实体的 PersistentData
            targetMana = target.getPersistentData().m_128459_("appearMana");
        }

        // Example: target 100000 over own 50000 gives 2.0, past the 1.5 danger line.
        return targetMana / myMana;
    }

    // 物理评估：看血量 (及攻击力)
    private double assessPhysicalThreat(LivingEntity target, boolean enableMisjudgment) {
        // 简单的血量比较
        double myStrength = this.m_21233_() + this.m_21133_(Attributes.f_22281_);
        double targetStrength = target.m_21233_();
        if (target.m_21204_().m_22171_(Attributes.f_22281_)) { // 如果有攻击力属性
            targetStrength += target.m_21133_(Attributes.f_22281_);
        }

        // Divisor floored at 1. Example: target 20 health and no attack against own 20 health plus
        // 5 attack gives 0.8.
        double actualThreat = targetStrength / Math.max(1, myStrength);

        // 增加误判机制 (Misjudgment)
        if (enableMisjudgment) {
            // 智商越低，误判范围越大
            double errorRange = (100 - this.combatIQ) * 0.005;
            double randomError = (this.f_19796_.m_188500_() * 2.0 - 1.0) * errorRange;
            // At IQ 50 the error range is 0.25, so the ratio is multiplied by a factor in [0.75,
            // 1.25).
            actualThreat *= (1.0 + randomError);
            // 防止为0或负数
            actualThreat = Math.max(0.1, actualThreat);
        }

        return actualThreat;
    }

    // 从玩家 Capability 读取 appearMana
    private double getPlayerManaFromCapability(Player player) {
        // When the player lacks the capability, the appearMana of a freshly built
        // ModVariableSystem is used instead.
        return player.getCapability(ModVariableSystemProvider.VARIABLES).orElse(new ModVariableSystem()).appearMana;
    }
}
