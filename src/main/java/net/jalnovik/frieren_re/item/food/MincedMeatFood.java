/*
 * Holds the shared food properties for minced meat: nutrition 4, saturation modifier 1.0, and a
 * chance of an effect when it is eaten.
 */
package net.jalnovik.frieren_re.item.food;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;

public class MincedMeatFood {

    public static final FoodProperties MICED_MEAT = new FoodProperties.Builder().m_38760_(4).m_38758_(1.0f)
                        .effect(() -> new MobEffectInstance(MobEffects.f_19612_, 10, 0), 0.5f)
                        .m_38757_().m_38767_();
}
