/*
 * Holds one shared FoodProperties constant, built once when the class loads.
 */
package net.jalnovik.frieren_re.item.food;

import net.minecraft.world.food.FoodProperties;

public class HardBreadFood {

    public static final FoodProperties HARD_BREAD = new FoodProperties.Builder().m_38760_(4).m_38758_(1.0f).m_38767_();
}
