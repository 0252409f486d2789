/*
 * Goal that, while the mob's m_5448_ result exists and m_6084_ holds for it, turns the mob to face
 * that entity on every m_8037_ call, limited to 30 per call on each axis.
 */
package net.jalnovik.frieren_re.entity.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public class CombatLookAtTargetGoal extends Goal {
    private final Mob mob;

    public CombatLookAtTargetGoal(Mob mob) {
        this.mob = mob;
        // 移動を妨げず、視線だけを操るフラグ
        this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // ターゲットが生きている時だけ動く
        return mob.m_5448_() != null && mob.m_5448_().m_6084_();
    }

    @Override
    public void m_8037_() {
        // ターゲットを注視する
        mob.m_21563_().m_24960_(mob.m_5448_(), 30.0F, 30.0F);
    }
}
