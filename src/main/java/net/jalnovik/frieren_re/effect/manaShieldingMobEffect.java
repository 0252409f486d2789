/*
 * A beneficial mob effect, created with colour value -1, that adds no behaviour of its own.
 */
package net.jalnovik.frieren_re.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class manaShieldingMobEffect extends MobEffect {
    public manaShieldingMobEffect() {
        super(MobEffectCategory.BENEFICIAL, -1);
    }
}
