// Stand-in for Minecraft's FinishedRecipe: a generated recipe, its id and its JSON.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

public interface FinishedRecipe {
    JsonObject m_125966_();

    ResourceLocation m_6445_();
}
