/*
 * Neutral-category mob effect with no behaviour beyond the colour its constructor passes.
 */
package net.jalnovik.frieren_re.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class VollzanbelMobEffect extends MobEffect {
    public VollzanbelMobEffect() {
        super(MobEffectCategory.NEUTRAL, -569368321);
    }
}
