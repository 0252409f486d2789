/*
 * Recipe data provider whose m_245200_ hook has an empty body, so no recipe is handed to the
 * consumer.
 */
package net.jalnovik.frieren_re.datagen;

import java.util.function.Consumer;

import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.FinishedRecipe;
import net.minecraft.data.recipes.RecipeProvider;

public class ModRecipeProvider extends RecipeProvider
{

    //注意RecipeProvider是一个抽象类，必须要有一个构造函数
    public ModRecipeProvider(PackOutput pOutput)
    {
        super(pOutput);
    }

    /**
     * pOutput is never invoked, so nothing is emitted.
     */
    @Override
    protected void m_245200_(Consumer<FinishedRecipe> pOutput)
    {
    }
}
