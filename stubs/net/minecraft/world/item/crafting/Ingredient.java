// Stand-in for Minecraft's Ingredient: a recipe input (only the empty one is made here).
package net.minecraft.world.item.crafting;

public class Ingredient {
    public static Ingredient m_151265_() { return new Ingredient(); }
}
