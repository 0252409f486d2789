/*
 * Base goal for a mob that spends mana on a subclass-defined action, gated by a cooldown counter
 * and a mana threshold. m_8036_ first burns down the cooldown, then requires mana of at least
 * manaCost and a true isThreatApproaching. m_8056_ pays the cost and, only if payment succeeds,
 * reveals mana, runs deployDemonDefense and rearms the cooldown.
 */
package net.jalnovik.frieren_re.entity.goal;

import java.util.EnumSet;

import net.jalnovik.frieren_re.entity.ai.DemonFactionMob;
import net.minecraft.world.entity.ai.goal.Goal;

public abstract class AbstractDemonDefenseGoal extends Goal {
    protected final DemonFactionMob mob;
    protected final int manaCost;
    /**
     * Counts down by one per rejected m_8036_ call, so 100 means 100 checks pass before mana is
     * considered again.
     */
    protected int cooldown = 0;

    public AbstractDemonDefenseGoal(DemonFactionMob mob, int manaCost) {
        this.mob = mob;
        this.manaCost = manaCost;
        this.m_7021_(EnumSet.noneOf(Flag.class));
    }

    @Override
    public boolean m_8036_() {
        if (this.cooldown > 0) {
            this.cooldown--;
            return false;
        }
        if (this.mob.getMana() < this.manaCost)
            return false;
        return isThreatApproaching();
    }

    @Override
    public void m_8056_() {
        // If consumeMana returns false, nothing is deployed and cooldown stays unchanged, so the
        // goal can retry on the next check.
        if (this.mob.consumeMana(this.manaCost)) {
            this.mob.revealTrueMana();
            deployDemonDefense();
            this.cooldown = 100;
        }
    }

    /**
     * With this default, m_8036_ never returns true unless a subclass overrides it.
     */
    protected boolean isThreatApproaching() {
        return false;
    }

    /** 悪魔族の結界種別を定義するメソッド */
    protected abstract void deployDemonDefense();
}
