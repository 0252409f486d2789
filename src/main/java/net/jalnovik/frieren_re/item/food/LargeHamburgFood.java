/*
 * Holds one shared FoodProperties constant, built once at class load, with larger values than
 * HARD_BREAD.
 */
package net.jalnovik.frieren_re.item.food;

import net.minecraft.world.food.FoodProperties;

public class LargeHamburgFood {

    public static final FoodProperties LARGE_HAMBURG = new FoodProperties.Builder().m_38760_(15).m_38758_(10f).m_38767_();
}
