/*
 * Item-model data provider for the "frieren_re" namespace. registerModels asks for a basic item
 * model for the SAPPHIRE item only, so no other item gets a model from here.
 */
package net.jalnovik.frieren_re.datagen;

import net.jalnovik.frieren_re.item.ModItems;
import net.minecraft.data.PackOutput;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.model.generators.ItemModelProvider;
import net.minecraftforge.common.data.ExistingFileHelper;

public class ModItemModelProvider extends ItemModelProvider
{
    public ModItemModelProvider(PackOutput output, ExistingFileHelper existingFileHelper)
    {
        //继承自 ItemModelProvider 抽象类必须要有一个构造函数
        //这些方形是：super(output, mod_id, existingFileHelper);
        super(output,"frieren_re",existingFileHelper);
    }

    /**
     * One basicItem call per item. Any further item needs its own call here.
     */
    @Override
    protected void registerModels()
    {
        //方法中可以进行物品预览图标的设置
        basicItem(ModItems.SAPPHIRE.get());
    }
}
