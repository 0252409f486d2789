/*
 * Block-state data provider for the "frieren_re" namespace, whose registration hook is empty, so
 * it defines no block states or models.
 */
package net.jalnovik.frieren_re.datagen;

import net.minecraft.data.PackOutput;
import net.minecraftforge.client.model.generators.BlockStateProvider;
import net.minecraftforge.common.data.ExistingFileHelper;

public class ModBlockStateProvider extends BlockStateProvider
{
    public ModBlockStateProvider(PackOutput output, ExistingFileHelper exFileHelper)
    {
        //继承自 BlockStateProvider 抽象类必须要有一个构造函数
        //这些方形是：super(output, mod_id, exFileHelper);
        super(output, "frieren_re", exFileHelper);
    }

    /**
     * Left empty, so no block is given a state or model here.
     */
    @Override
    protected void registerStatesAndModels()
    {
    }
}
