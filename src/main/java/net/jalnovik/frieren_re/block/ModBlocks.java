/*
 * Declares the mod's blocks and the items that place them, queuing each one in a deferred block
 * register under the "frieren_re" namespace. Each field hands the register a supplier; the object
 * is built later, when the register has been attached to the mod event bus through register and
 * the block registry event fires. Three helpers add a same-named entry to ModItems.ITEMS, so most
 * blocks get an item id matching their block id. The potted flowers and the three table/bog blocks
 * at the end are registered here as blocks only.
 */
package net.jalnovik.frieren_re.block;

import com.mojang.datafixers.util.Pair;

import java.util.function.Function;
import java.util.function.Supplier;

import net.jalnovik.frieren_re.item.ModItems;
import net.jalnovik.frieren_re.item.block.MagicNullifyingBlockItem;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.FlowerPotBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    /**
     * Every entry below goes through this register, so the ids become "frieren_re:<name>"; names
     * must be valid lowercase resource paths, and DeferredRegister rejects a name registered
     * twice.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "frieren_re");

    /**
     * The lambda is only stored here, not run, so the Block is built during registration rather
     * than when this class loads.
     */
    public static final RegistryObject<Block> SAPPHIRE_ORE = registerBlockItem("sapphire_ore",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_)));
    public static final RegistryObject<Block> RUBY_ORE = registerBlockItem("ruby_ore",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_)));
    public static final RegistryObject<Block> SILVER_ORE = registerBlockItem("silver_ore",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_)));
    public static final RegistryObject<Block> SILVER_BLOCK = registerBlockItem("silver_block",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)));

    public static final RegistryObject<Block> ZINC_ORE = registerBlockItem("zinc_ore",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_)));
    public static final RegistryObject<Block> ZINC_BLOCK = registerBlockItem("zinc_block",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)));
    public static final RegistryObject<Block> BRASS_BLOCK = registerBlockItem("brass_block",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)));

    public static final RegistryObject<Block> WHITE_BRICKS = registerBlockItem("white_bricks",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50076_)));
    /**
     * The registry id comes from the string, not the field name: this field is WHITE_BRICKS_SLAB
     * but the id is "white_brick_slab", and the same holds for the stairs and wall below.
     */
    public static final RegistryObject<Block> WHITE_BRICKS_SLAB = registerBlockItem("white_brick_slab",
            WhiteBricksSlabBlock::new);
    public static final RegistryObject<Block> WHITE_BRICKS_STAIRS = registerBlockItem("white_brick_stairs",
            WhiteBricksStairsBlock::new);
    public static final RegistryObject<Block> WHITE_BRICKS_WALL = registerBlockItem("white_brick_wall",
            WhiteBricksWallBlock::new);

    public static final RegistryObject<Block> GREEN_CHERT_BLOCK = registerBlockItem("green_chert_block",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_152496_)));
    /**
     * The same slab and stairs classes back both the green and red chert variants; only the
     * registered name separates these entries here.
     */
    public static final RegistryObject<Block> GREEN_CHERT_SLAB = registerBlockItem("green_chert_slab",
            ChertSlabBlock::new);
    public static final RegistryObject<Block> GREEN_CHERT_STAIRS = registerBlockItem("green_chert_stairs",
            ChertStairsBlock::new);

    public static final RegistryObject<Block> CUT_GREEN_CHERT = registerBlockItem("cut_green_chert",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_152496_)));

    public static final RegistryObject<Block> SMOOTH_GREEN_CHERT = registerBlockItem("smooth_green_chert",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_152496_)));
    public static final RegistryObject<Block> SMOOTH_GREEN_CHERT_SLAB = registerBlockItem("smooth_green_chert_slab",
            ChertSlabBlock::new);
    public static final RegistryObject<Block> SMOOTH_GREEN_CHERT_STAIRS = registerBlockItem("smooth_green_chert_stairs",
            ChertStairsBlock::new);

    public static final RegistryObject<Block> CHISELED_GREEN_CHERT = registerBlockItem("chiseled_green_chert",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_152496_)));

    public static final RegistryObject<Block> RED_CHERT_BLOCK = registerBlockItem("red_chert_block",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_152496_)));
    public static final RegistryObject<Block> RED_CHERT_SLAB = registerBlockItem("red_chert_slab",
            ChertSlabBlock::new);
    public static final RegistryObject<Block> RED_CHERT_STAIRS = registerBlockItem("red_chert_stairs",
            ChertStairsBlock::new);

    public static final RegistryObject<Block> CUT_RED_CHERT = registerBlockItem("cut_red_chert",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_152496_)));

    public static final RegistryObject<Block> SMOOTH_RED_CHERT = registerBlockItem("smooth_red_chert",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_152496_)));
    public static final RegistryObject<Block> SMOOTH_RED_CHERT_SLAB = registerBlockItem("smooth_red_chert_slab",
            ChertSlabBlock::new);
    public static final RegistryObject<Block> SMOOTH_RED_CHERT_STAIRS = registerBlockItem("smooth_red_chert_stairs",
            ChertStairsBlock::new);

    public static final RegistryObject<Block> CHISELED_RED_CHERT = registerBlockItem("chiseled_red_chert",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_152496_)));

    /**
     * Goes through registerBlockWithCustomItem so the placing item is a MagicNullifyingBlockItem
     * built around the registered block instead of a plain BlockItem.
     */
    public static final RegistryObject<Block> MAGIC_NULLIFYING_CRYSTAL_ORE = registerBlockWithCustomItem(
            "magic_nullifying_crystal_ore",
            MagicNullifyingCrystalOreBlock::new,
            block -> new MagicNullifyingBlockItem(block, new Item.Properties())
    );
    public static final RegistryObject<Block> MAGIC_NULLIFYING_CRYSTAL_BLOCK = registerBlockWithCustomItem(
            "magic_nullifying_crystal_block",
            MagicNullifyingCrystalBlockBlock::new,
            block -> new MagicNullifyingBlockItem(block, new Item.Properties())
    );

    public static final RegistryObject<Block> LIGHT_ORB = registerBlockItem("light_orb", LightOrbBlock::new);

    public static final RegistryObject<Block> MAGIC_DIRT = registerBlockItem("magic_dirt", MagicDirtBlock::new);
    public static final RegistryObject<Block> MAGIC_STONE = registerBlockItem("magic_stone", MagicStoneBlock::new);

    /**
     * Kept as a Pair because the potted variant below needs the flower's block handle, and a
     * caller may also want the item handle.
     */
    public static final Pair<RegistryObject<Block>, RegistryObject<Item>> BLUE_MOON_FLOWER = registerBlockWithItem("blue_moon_flower",
            () -> new FlowerBlock(() -> MobEffects.f_19596_, 100,
                    BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283915_)
                            .m_60918_(SoundType.f_56740_).m_60966_().m_60910_()
                            .m_60955_().m_222979_(BlockBehaviour.OffsetType.XZ)
                            .m_278166_(PushReaction.DESTROY)));

    public static final Pair<RegistryObject<Block>, RegistryObject<Item>> REPOSE_FLOWER = registerBlockWithItem("repose_flower",
            () -> new FlowerBlock(() -> MobEffects.f_19618_, 100,
                    BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283915_)
                            .m_60918_(SoundType.f_56740_).m_60966_().m_60910_()
                            .m_60955_().m_222979_(BlockBehaviour.OffsetType.XZ)
                            .m_278166_(PushReaction.DESTROY)));

    /**
     * Must stay declared after REPOSE_FLOWER: static fields initialise top to bottom, and if moved
     * above, REPOSE_FLOWER would still be null here and getFirst() would throw during class
     * loading.
     */
    public static final RegistryObject<Block> POTTED_REPOSE_FLOWER =
            BLOCKS.register("potted_repose_flower",
                    () -> new FlowerPotBlock(
                            () -> (FlowerPotBlock) Blocks.f_50276_,
                            REPOSE_FLOWER.getFirst(),
                            BlockBehaviour.Properties.m_60926_(Blocks.f_50235_).m_60955_()
                    ));
    public static final RegistryObject<Block> POTTED_BLUE_MOON_FLOWER =
            BLOCKS.register("potted_blue_moon_flower",
                    () -> new FlowerPotBlock(
                            () -> (FlowerPotBlock) Blocks.f_50276_,
                            BLUE_MOON_FLOWER.getFirst(),
                            BlockBehaviour.Properties.m_60926_(Blocks.f_50235_).m_60955_()
                    ));

    public static final RegistryObject<Block> WEAPON_CRAFTING_TABLE = registerBlockItem("weapon_crafting_table",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50011_)));

    /**
     * Registered straight on BLOCKS, so this class creates no item for this block or for the two
     * that follow.
     */
    public static final RegistryObject<Block> MAGIC_RESEARCH_TABLE =
            BLOCKS.register("magic_research_table", MagicResearchTableBlock::new);
    public static final RegistryObject<Block> WAND_CRAFTING_TABLE =
            BLOCKS.register("wand_crafting_table", WandCraftingTableBlock::new);
    public static final RegistryObject<Block> BOG = BLOCKS.register("bog", BogBlock::new);


    /**
     * Queues the block, then queues a plain BlockItem with the same name and returns the block
     * handle; the item handle is discarded.
     */
    private static <T extends Block> RegistryObject<T> registerBlockItem(String name, Supplier<T> block) {
        RegistryObject<T> toReturn = BLOCKS.register(name, block);
        // toReturn.get() sits inside the item supplier on purpose; calling it here would fail
        // because the block does not exist until the register has run, and Forge fills blocks
        // before items, so by the time this supplier runs the block is present.
        ModItems.ITEMS.register(name, () -> new BlockItem(toReturn.get(), new Item.Properties()));
        return toReturn;
    }

    /**
     * Same two registrations as registerBlockItem, but returns both handles as a Pair (first is
     * the block, second the item).
     */
    private static <T extends Block> Pair<RegistryObject<T>, RegistryObject<Item>> registerBlockWithItem(String name, Supplier<T> block) {
        RegistryObject<T> blockObj = BLOCKS.register(name, block);
        RegistryObject<Item> itemObj = ModItems.ITEMS.register(name,
                () -> new BlockItem(blockObj.get(), new Item.Properties()));
        return Pair.of(blockObj, itemObj);
    }

    /**
     * Lets the caller choose the item class: itemFactory receives the built block and must return
     * the BlockItem to register under the same name.
     */
    private static <T extends Block> RegistryObject<T> registerBlockWithCustomItem(
            String name,
            Supplier<T> block,
            Function<Block, BlockItem> itemFactory) {
        RegistryObject<T> toReturn = BLOCKS.register(name, block);
        // Like the other helpers, the factory runs only inside the item supplier, so it is never
        // handed a block that has not been built yet.
        ModItems.ITEMS.register(name, () -> itemFactory.apply(toReturn.get()));
        return toReturn;
    }

    /**
     * Call this once while the mod is being constructed; until the register is attached to the
     * bus, none of the suppliers above run and every RegistryObject here stays empty.
     */
    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
