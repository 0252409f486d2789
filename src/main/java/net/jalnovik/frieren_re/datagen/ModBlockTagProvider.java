/*
 * Assigns the mod's blocks to block tags for data generation, all within m_6577_. Ore, metal,
 * brick and chert blocks go into BlockTags.f_144282_, and the three crafting and research tables
 * go into BlockTags.f_144280_. The ores, the silver block and the crystal block also go into
 * BlockTags.f_144285_. The two magic-nullifying crystal blocks are further added to Forge's
 * NEEDS_NETHERITE_TOOL tag. Each block is resolved with get() from ModBlocks at the moment the
 * method runs, so the tag contents follow whatever those registry entries hold then.
 */
package net.jalnovik.frieren_re.datagen;

import java.util.concurrent.CompletableFuture;

import net.jalnovik.frieren_re.block.ModBlocks;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.Tags;
import net.minecraftforge.common.data.BlockTagsProvider;
import net.minecraftforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.Nullable;

public class ModBlockTagProvider extends BlockTagsProvider
{
    /**
     * The lookup future is passed straight through, and the namespace is fixed to "frieren_re".
     * The file helper may be null, as the annotation allows.
     */
    public ModBlockTagProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, @Nullable ExistingFileHelper existingFileHelper)
    {
        //继承自 BlockTagsProvider 抽象类必须要有一个构造函数
        //这些方形是：super(output, lookupProvider, mod_id, existingFileHelper);
        super(output, lookupProvider, "frieren_re", existingFileHelper);
    }

    /**
     * Each chain names one tag and appends the listed blocks. A block may sit in several tags,
     * since each chain builds its tag independently.
     */
    @Override
    protected void m_6577_(HolderLookup.Provider pProvider)
    {
        //使用 m_206424_ 方法指定该方块属于哪个 Tag
        //其参数为 BlockTag 即 BlockTags.{Tag标签}{(方块种类)}

        m_206424_(BlockTags.f_144282_) //MINEABLE_WITH_PICKAXE 十镐分类
                .m_255179_(                 //m_255179_ 方法用于添加多个方块到该Tag中，接受一个方块数组
                ModBlocks.RUBY_ORE.get(),
                ModBlocks.SAPPHIRE_ORE.get(),
                ModBlocks.SILVER_ORE.get(),                     //三个 原矿
                ModBlocks.SILVER_BLOCK.get(),                   //银块
                ModBlocks.WHITE_BRICKS.get(),
                ModBlocks.WHITE_BRICKS_SLAB.get(),
                ModBlocks.WHITE_BRICKS_STAIRS.get(),
                ModBlocks.WHITE_BRICKS_WALL.get(),              //白砖系列
                ModBlocks.GREEN_CHERT_BLOCK.get(),
                ModBlocks.GREEN_CHERT_SLAB.get(),
                ModBlocks.GREEN_CHERT_STAIRS.get(),
                ModBlocks.CUT_GREEN_CHERT.get(),
                ModBlocks.CHISELED_GREEN_CHERT.get(),
                ModBlocks.SMOOTH_GREEN_CHERT.get(),
                ModBlocks.SMOOTH_GREEN_CHERT_SLAB.get(),
                ModBlocks.SMOOTH_GREEN_CHERT_STAIRS.get(),      //绿燧石系列
                ModBlocks.RED_CHERT_BLOCK.get(),
                ModBlocks.RED_CHERT_SLAB.get(),
                ModBlocks.RED_CHERT_STAIRS.get(),
                ModBlocks.CUT_RED_CHERT.get(),
                ModBlocks.CHISELED_RED_CHERT.get(),
                ModBlocks.SMOOTH_RED_CHERT.get(),
                ModBlocks.SMOOTH_RED_CHERT_SLAB.get(),
                ModBlocks.SMOOTH_RED_CHERT_STAIRS.get(),      //红燧石系列
                ModBlocks.MAGIC_NULLIFYING_CRYSTAL_ORE.get(),   //消魔原矿
                ModBlocks.MAGIC_NULLIFYING_CRYSTAL_BLOCK.get()  //消魔块
        );

        //同理
        m_206424_(BlockTags.f_144280_)                 //MINEABLE_WITH_AXE 十斧分类
                .m_255179_(
                ModBlocks.WAND_CRAFTING_TABLE.get(),                 //魔杖工作台
                ModBlocks.WEAPON_CRAFTING_TABLE.get(),               //武器工作台
                ModBlocks.MAGIC_RESEARCH_TABLE.get()                 //魔术研究台
        );

        // All six blocks here were already added to the f_144282_ list above. This second tag
        // stacks on that one rather than replacing it.
        m_206424_(BlockTags.f_144285_)                      //NEEDS_IRON_TOOL
                .m_255179_(
                        ModBlocks.SILVER_ORE.get(),                   //银原矿
                        ModBlocks.RUBY_ORE.get(),                     //红玉原矿
                        ModBlocks.SAPPHIRE_ORE.get(),                 //蓝宝石原矿
                        ModBlocks.SILVER_BLOCK.get(),                 //银块
                        ModBlocks.MAGIC_NULLIFYING_CRYSTAL_ORE.get(), //消魔原矿
                        ModBlocks.MAGIC_NULLIFYING_CRYSTAL_BLOCK.get() //消魔水晶方块
                );

        // These two crystal blocks therefore end up in three tags: f_144282_, f_144285_ and this
        // Forge tag.
        m_206424_(Tags.Blocks.NEEDS_NETHERITE_TOOL)     //这个格式有点点不同，需要访问 Tags包，然后指定 Blocks包符号 接着指定该工具符号
                .m_255179_(ModBlocks.MAGIC_NULLIFYING_CRYSTAL_ORE.get(),ModBlocks.MAGIC_NULLIFYING_CRYSTAL_BLOCK.get());
    }
}
