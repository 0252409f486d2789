/*
 * Defines a human-faction mage mob with a 10000-point mana pool, timed health regeneration, and a
 * goal list that mixes defence, distance-keeping and two spell goals. The constructor fills the
 * mana and regeneration fields inherited from HumanFactionMob. createAttributes extends the
 * parent's attribute builder with this mob's stats. m_8099_ calls the parent version first and
 * then adds its own goals to f_21345_.
 */
package net.jalnovik.frieren_re.entity;

import net.jalnovik.frieren_re.entity.ai.HumanFactionMob;
import net.jalnovik.frieren_re.entity.ai.IMagicCaster;
import net.jalnovik.frieren_re.entity.goal.EmergencyBackstepGoal;
import net.jalnovik.frieren_re.entity.goal.HumanMagicShieldGoal;
import net.jalnovik.frieren_re.entity.goal.MomMagicGoal;
import net.jalnovik.frieren_re.entity.goal.SmartKeepDistanceGoal;
import net.jalnovik.frieren_re.entity.goal.ZoltlaakMagicGoal;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EliteMageEntity extends HumanFactionMob implements IMagicCaster {

    public EliteMageEntity(EntityType<? extends HumanFactionMob> entityType, Level level) {
        super(entityType, level);
        // 【通用系统核心】：设定最大真实魔力为 10000
        this.maxMana = 10000;
        // Current mana is set equal to the 10000 cap just assigned, so a newly built mob starts
        // full.
        this.setMana(10000);

        // 【通用回复系统】：每 100 tick (5秒) 回 1 血
        this.healthRegenAmount = 1.0f;
        this.healthRegenInterval = 100;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the parent's builder so its attributes carry over; each chained call adds
        // one value on top.
        return HumanFactionMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 80.0D) // 逻辑血量 80
                .m_22268_(Attributes.f_22279_, 0.32D) // 移动速度
                .m_22268_(Attributes.f_22277_, 64.0D); // 索敌距离
    }

    @Override
    protected void m_8099_() {
        // The parent's goals are registered before the ones below are added.
        super.m_8099_();
        // 0. 基础生存绝对优先级
        this.f_21345_.m_25352_(0, new FloatGoal(this));

        // 1. 脚下魔力场与紧急后撤
        this.f_21345_.m_25352_(1, new HumanMagicShieldGoal(this));
        // The integer paired with each goal is its priority, and the comments here treat 0 as the
        // highest. Goals given the same number share that level, as the shield and backstep do at
        // 1.
        this.f_21345_.m_25352_(1, new EmergencyBackstepGoal(this, 3.0f, 1.5));

        // 2. 智能拉扯，保持距离
        this.f_21345_.m_25352_(2, new SmartKeepDistanceGoal(this, 15.0f, 1.2));

        // 3. 佐特拉克魔法
        this.f_21345_.m_25352_(1, new ZoltlaakMagicGoal(this, 80.0f, 200, 30, 8.0f, 70.0f));

        // 4. 虫魔法
        this.f_21345_.m_25352_(2, new MomMagicGoal(this, 40.0f, 40, 40, 5.0f, 32.0f));

        // 5. 日常闲逛与望人
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        // The idle goals at 5 to 7 rank after every combat goal added above.
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
        }
    }
}
