/*
 * Registers a loot table for each mod block during data generation. m_245660_ pairs every block
 * from ModBlocks with a table built by one of the inherited helpers. getKnownBlocks gives the
 * superclass every entry of ModBlocks.BLOCKS as the set to generate for, so the two lists have to
 * stay in step.
 */
package net.jalnovik.frieren_re.datagen.loot;

import java.util.Set;

import net.jalnovik.frieren_re.block.ModBlocks;
import net.jalnovik.frieren_re.item.ModItems;
import net.minecraft.data.loot.BlockLootSubProvider;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockLootTables extends BlockLootSubProvider
{
    public ModBlockLootTables()
    {
        //传入爆炸抗性物品集合（空）和 feature 标志
        super(Set.of(),FeatureFlags.f_244280_.m_247355_());
    }

    //查看 BlockLootSubProvider源码，需要进一步对抽象方法 generate() 执行重写处理
    @Override
    protected void m_245660_() //重写注册 掉落 方法eg.（loot -> m_245724_）
    {
        m_245724_(ModBlocks.SILVER_BLOCK.get());

        m_245724_(ModBlocks.WHITE_BRICKS.get());
        // Slabs go through m_246481_ with m_247233_ supplied as the table factory, so each slab
        // gets the table that factory builds instead of the plain one that m_245724_ gives the
        // other blocks.
        m_246481_(ModBlocks.WHITE_BRICKS_SLAB.get(), this::m_247233_);
        m_245724_(ModBlocks.WHITE_BRICKS_STAIRS.get());
        m_245724_(ModBlocks.WHITE_BRICKS_WALL.get());

        m_245724_(ModBlocks.GREEN_CHERT_BLOCK.get());
        m_246481_(ModBlocks.GREEN_CHERT_SLAB.get(), this::m_247233_);
        m_245724_(ModBlocks.GREEN_CHERT_STAIRS.get());
        m_245724_(ModBlocks.CUT_GREEN_CHERT.get());
        m_245724_(ModBlocks.SMOOTH_GREEN_CHERT.get());
        m_246481_(ModBlocks.SMOOTH_GREEN_CHERT_SLAB.get(), this::m_247233_);
        m_245724_(ModBlocks.SMOOTH_GREEN_CHERT_STAIRS.get());
        m_245724_(ModBlocks.CHISELED_GREEN_CHERT.get());

        m_245724_(ModBlocks.RED_CHERT_BLOCK.get());
        m_246481_(ModBlocks.RED_CHERT_SLAB.get(), this::m_247233_);
        m_245724_(ModBlocks.RED_CHERT_STAIRS.get());
        m_245724_(ModBlocks.CUT_RED_CHERT.get());
        m_245724_(ModBlocks.SMOOTH_RED_CHERT.get());
        m_246481_(ModBlocks.SMOOTH_RED_CHERT_SLAB.get(), this::m_247233_);
        m_245724_(ModBlocks.SMOOTH_RED_CHERT_STAIRS.get());
        m_245724_(ModBlocks.CHISELED_RED_CHERT.get());

        // This ore uses m_245724_ like the storage blocks, unlike the ores below that map to a
        // separate item.
        m_245724_(ModBlocks.MAGIC_NULLIFYING_CRYSTAL_ORE.get());
        m_245724_(ModBlocks.MAGIC_NULLIFYING_CRYSTAL_BLOCK.get());

        m_245724_(ModBlocks.WAND_CRAFTING_TABLE.get());
        m_245724_(ModBlocks.WEAPON_CRAFTING_TABLE.get());
        m_245724_(ModBlocks.MAGIC_RESEARCH_TABLE.get());

        m_245724_(ModBlocks.ZINC_BLOCK.get());
        m_245724_(ModBlocks.BRASS_BLOCK.get());

        //该方法用于设置该方块专属掉落的物品
        //m_245724_() 生成的掉落物只有方块自身
        m_246125_(ModBlocks.MAGIC_DIRT.get(), Items.f_42329_);
        // Each ore is paired with a second item, vanilla from Items or mod from ModItems, so
        // breaking the block yields that item rather than the block.
        m_246125_(ModBlocks.MAGIC_STONE.get(), Items.f_41905_);
        m_246125_(ModBlocks.SAPPHIRE_ORE.get(), ModItems.SAPPHIRE.get());
        m_246125_(ModBlocks.RUBY_ORE.get(), ModItems.RUBY.get());
        m_246125_(ModBlocks.SILVER_ORE.get(), ModItems.RAW_SILVER.get());
        m_246125_(ModBlocks.ZINC_ORE.get(), ModItems.RAW_ZINC.get());

        // BLUE_MOON_FLOWER and REPOSE_FLOWER each hold a pair, and only the getFirst() element
        // receives a table here.
        m_245724_(ModBlocks.BLUE_MOON_FLOWER.getFirst().get());
        m_245724_(ModBlocks.REPOSE_FLOWER.getFirst().get());

        // Potted variants use m_246535_, a different helper from the one used for the plain
        // flowers above.
        m_246535_(ModBlocks.POTTED_BLUE_MOON_FLOWER.get());
        m_246535_(ModBlocks.POTTED_REPOSE_FLOWER.get());
    }

    //需要重写 getKnownBlocks() --得到方块列表的方法--来控制生成 loot_tables战利品表json
    @Override
    protected Iterable<Block> getKnownBlocks()
    {
        //Iterable--迭代
        //然后把原来的stream列表转化成 Iterable
        return ModBlocks.BLOCKS.getEntries().stream().map(RegistryObject::get)::iterator;
    }
}
