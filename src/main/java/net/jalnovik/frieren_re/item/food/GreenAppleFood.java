/*
 * Holds the shared food properties for the green apple: nutrition 6 and saturation modifier 1.2.
 */
package net.jalnovik.frieren_re.item.food;

import net.minecraft.world.food.FoodProperties;

public class GreenAppleFood {

    public static final FoodProperties GREEN_APPLE = new FoodProperties.Builder().m_38760_(6).m_38758_(1.2f).m_38767_();
}
