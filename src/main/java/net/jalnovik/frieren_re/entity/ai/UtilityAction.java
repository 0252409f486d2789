/*
 * The brain compares actions by calculateScore, calls start when one takes over, tick while it
 * runs, and stop when it is replaced or finished.
 */
package net.jalnovik.frieren_re.entity.ai;

import net.jalnovik.frieren_re.entity.CustomAnimeMob;
import net.minecraft.world.entity.LivingEntity;

public abstract class UtilityAction {
    protected final CustomAnimeMob mob;

    public UtilityAction(CustomAnimeMob mob) {
        this.mob = mob;
    }

    public abstract float calculateScore(LivingEntity target);
    public abstract void start(LivingEntity target);
    public abstract void tick(LivingEntity target);
    public abstract void stop();
}
