/*
 * Defensive barrier goal. It starts when a moving projectile within 10 blocks heads toward the
 * mob, or when a target closer than 3 blocks is swinging. Start picks a defense mode and pays its
 * mana, each tick destroys nearby blockable projectiles while durability lasts, and stop clears
 * the mode. It sets no control flags, so it runs beside movement and attack goals; its lifetime
 * depends on both keepShieldTicks and the mob's stored defense mode.
 */
package net.jalnovik.frieren_re.entity.goal;

import java.util.EnumSet;
import java.util.List;

import net.jalnovik.frieren_re.entity.ai.BaseCharacterMob;
import net.jalnovik.frieren_re.entity.ai.IMeleeFighter;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * [ユニバーサル AI] 人間属魔法シールド結界の発動・維持
 */
public class HumanMagicShieldGoal extends Goal {
    private final BaseCharacterMob mob;
    private int keepShieldTicks = 0; // 解除遅延用

    public HumanMagicShieldGoal(BaseCharacterMob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.noneOf(Flag.class));
    }

    @Override
    public boolean m_8036_() {
        // すでに防御モードアクティブなら発動しない
        if (this.mob.getDefenseMode() > 0) return false; 
        
        LivingEntity target = this.mob.m_5448_();
        if (target == null) return false;

        // 飛来物検知（自分に向かってくる弾）
        boolean incomingProjectile = false;
        List<Projectile> projectiles = mob.m_9236_().m_45976_(Projectile.class, mob.m_20191_().m_82400_(10.0));
        for (Projectile proj : projectiles) {
            if (proj.m_19749_() == mob) continue;
            // Projectiles with squared speed at or under 0.01, meaning 0.1 blocks per tick or
            // slower, are ignored.
            if (proj.m_20184_().m_82556_() > 0.01) {
                Vec3 toMob = mob.m_20182_().m_82546_(proj.m_20182_()).m_82541_();
                Vec3 projDir = proj.m_20184_().m_82541_();
                // A dot product above 0.8 between the two unit vectors means the flight path is
                // within about 37 degrees of the line to the mob.
                if (projDir.m_82526_(toMob) > 0.8) { // こっちに向かっている
                    incomingProjectile = true; break;
                }
            }
        }

        // 至近距離（格闘の領域）に敵がいるか
        boolean closeCombatThreat = mob.m_20270_(target) < 3.0F && target.f_20911_;

        return incomingProjectile || closeCombatThreat;
    }

    /**
     * Melee mobs under 40 mana get mode 3 with no durability and no mana cost. Otherwise, below
     * 30% health costs 150 mana for mode 2 (80 durability, 40 ticks), and the normal case costs 40
     * mana for mode 1 (40 durability, 30 ticks). If payment fails, no mode is set and the continue
     * check ends the goal.
     */
    @Override
    public void m_8056_() {
        // 近接型でマナ不足の場合
        if (mob instanceof IMeleeFighter && mob.getMana() < 40) {
            // 物理防御
            mob.setDefenseMode(3, 0.0f);
            this.keepShieldTicks = 15;
            return;
        }

        LivingEntity target = this.mob.m_5448_();
        boolean isSurrounded = false; // 現状は常に false

        // [モード選択]
        if (this.mob.m_21223_() < this.mob.m_21233_() * 0.3f || isSurrounded) {
            if (this.mob.consumeMana(150)) {
                this.mob.setDefenseMode(2, 80.0f);
                this.keepShieldTicks = 40;
            }
        } else {
            if (this.mob.consumeMana(40)) {
                this.mob.setDefenseMode(1, 40.0f);
                this.keepShieldTicks = 30;
                this.mob.m_21563_().m_24960_(target, 100.0F, 100.0F); // 即座に迎撃構え
            }
        }
    }

    @Override
    public void m_8037_() {
        this.keepShieldTicks--;
        // Only modes 1 and 2 intercept projectiles; mode 3 just holds until its timer runs out.
        int mode = this.mob.getDefenseMode();

        // 防御モード時の自動迎撃判定
        if (mode == 1 || mode == 2) {
            AABB scanArea = this.mob.m_20191_().m_82400_(1.6);
            List<Projectile> projs = this.mob.m_9236_().m_45976_(Projectile.class, scanArea);

            for (Projectile p : projs) {
                if (p.m_19749_() == this.mob || !p.m_6084_()) continue;
                
                if (this.mob.canBlock(p.m_20182_(), mode)) {
                    // Each block costs 5 durability, so mode 1 stops 8 projectiles and mode 2
                    // stops 16. At zero, the mode drops to 0 and scanning stops.
                    p.m_146870_();
                    // 防御ダメージ計算
                    this.mob.setDefenseMode(mode, this.mob.getDefenseDurability() - 5.0f);
                    if (this.mob.getDefenseDurability() <= 0) {
                        this.mob.setDefenseMode(0, 0f);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public boolean m_8045_() {
        // モードが解除された（耐久切れ）か、タイマー満了で終了
        return this.keepShieldTicks > 0 && this.mob.getDefenseMode() > 0;
    }

    @Override
    public void m_8041_() {
        // Clearing the mode here also makes the start check available again, since it refuses
        // while any mode is above 0.
        this.mob.setDefenseMode(0, 0f);
    }
}
