/*
 * Declares every item of the "frieren_re" namespace on one deferred item register, so nothing is
 * built when the class loads. Each field pairs a registry name with a supplier, and Forge runs
 * that supplier only during item registration. The register method hooks the register onto the mod
 * event bus and must be called before that event fires. Later code reads an item through its
 * RegistryObject's get() once registration has finished.
 */
package net.jalnovik.frieren_re.item;

import net.jalnovik.frieren_re.block.ModBlocks;
import net.jalnovik.frieren_re.init.ModEntities;
import net.jalnovik.frieren_re.item.block.MagicResearchTableBlockItem;
import net.jalnovik.frieren_re.item.block.WandCraftingTableBlockItem;
import net.jalnovik.frieren_re.item.food.GreenAppleFood;
import net.jalnovik.frieren_re.item.food.HardBreadFood;
import net.jalnovik.frieren_re.item.food.LargeHamburgFood;
import net.jalnovik.frieren_re.item.food.MincedMeatFood;
import net.jalnovik.frieren_re.item.grimoire.BeginningScrollItem;
import net.jalnovik.frieren_re.item.grimoire.GrimoireAdvancedItem;
import net.jalnovik.frieren_re.item.grimoire.GrimoireAppliedItem;
import net.jalnovik.frieren_re.item.grimoire.GrimoireBasicItem;
import net.jalnovik.frieren_re.item.grimoire.GrimoireItem;
import net.jalnovik.frieren_re.item.grimoire.ScriptureItem;
import net.jalnovik.frieren_re.item.tool.MagicTravelBagItem;
import net.jalnovik.frieren_re.item.wand.WandBlueprintItem;
import net.jalnovik.frieren_re.item.wand.WandItem;
import net.jalnovik.frieren_re.item.wand.WandPartsItem;
import net.jalnovik.frieren_re.item.weapon.HimmelHeroSwordItem;
import net.jalnovik.frieren_re.item.weapon.StarkAxeItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    /**
     * All fields below are added to this register while the class initialises. Calling register on
     * ITEMS after it has joined the event bus is rejected, so every entry must be a static field
     * here.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "frieren_re");

    /**
     * Each supplier returns a new instance. A registry refuses the same Item object under two
     * names, so one shared instance must never be returned from two suppliers.
     */
    public static final RegistryObject<Item> JOB_SELECTOR = ITEMS.register("job_selector", () -> new JobSelectorItem());

    /**
     * Plain materials with default properties and no custom class, so they have no behaviour
     * beyond the base Item.
     */
    public static final RegistryObject<Item> SAPPHIRE = ITEMS.register("sapphire", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> RUBY = ITEMS.register("ruby", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> RAW_SILVER = ITEMS.register("raw_silver", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> SILVER_INGOT = ITEMS.register("silver_ingot", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> RAW_ZINC = ITEMS.register("raw_zinc", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ZINC_INGOT = ITEMS.register("zinc_ingot", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> BRASS_INGOT = ITEMS.register("brass_ingot", () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> WHITE_CLAY_BALL = ITEMS.register("white_clay_ball", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> WHITE_BRICK = ITEMS.register("white_brick", () -> new Item(new Item.Properties()));

    /**
     * The registry name, not the Java field name, is the id the game saves and looks up. Renaming
     * the field is harmless, but changing the string breaks existing worlds and data files.
     */
    public static final RegistryObject<Item> MAGIC_NULLIFYIN_GCRYSTAL = ITEMS.register("magic_nullifying_crystal", () -> new MagicNullifyingCrystalItem());
    public static final RegistryObject<Item> NOMUDE_POWDER = ITEMS.register("nomude_powder", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> LUMP_OF_REST = ITEMS.register("lump_of_rest", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> PEBBLE = ITEMS.register("pebble", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> SHADOW_DRAGON_HORN = ITEMS.register("shadow_dragon_horn", () -> new Item(new Item.Properties()));

    /**
     * ModEntities.FRIEREN is passed as a supplier rather than a built entity type, so the egg can
     * exist before entity types are resolved. The two hex values are the egg's base and spot
     * colours.
     */
    public static final RegistryObject<Item> FRIEREN_SPAWN_EGG = ITEMS.register("frieren_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.FRIEREN, 0xffffff, 0xffd700, new Item.Properties()));

    /**
     * Food items stay plain Items and get their behaviour only from the property chain and the
     * food constants.
     */
    public static final RegistryObject<Item> HARD_BREAD = ITEMS.register("hard_bread", () -> new Item(new Item.Properties().m_41489_(HardBreadFood.HARD_BREAD)));
    public static final RegistryObject<Item> GREEN_APPLE = ITEMS.register("green_apple", () -> new Item(new Item.Properties().m_41489_(GreenAppleFood.GREEN_APPLE)));
    public static final RegistryObject<Item> LARGE_HAMBURG = ITEMS.register("large_hamburg", () -> new Item(new Item.Properties().m_41487_(16).m_41489_(LargeHamburgFood.LARGE_HAMBURG)));
    public static final RegistryObject<Item> MINCED_MEAT = ITEMS.register("minced_meat", () -> new Item(new Item.Properties().m_41487_(32).m_41489_(MincedMeatFood.MICED_MEAT)));


    /**
     * The scroll, scripture and grimoire tiers each have their own class with a no-argument
     * constructor.
     */
    public static final RegistryObject<Item> BEGINNING_SCROLL = ITEMS.register("beginning_scroll", () -> new BeginningScrollItem());
    public static final RegistryObject<Item> SCRIPTURE = ITEMS.register("scripture", () -> new ScriptureItem());
    public static final RegistryObject<Item> GRIMOIRE_BASIC = ITEMS.register("grimoire_basic", () -> new GrimoireBasicItem());
    public static final RegistryObject<Item> GRIMOIRE_APPLIED = ITEMS.register("grimoire_applied", () -> new GrimoireAppliedItem());
    public static final RegistryObject<Item> GRIMOIRE = ITEMS.register("grimoire", () -> new GrimoireItem());
    public static final RegistryObject<Item> GRIMOIRE_ADVANCED = ITEMS.register("grimoire_advanced", () -> new GrimoireAdvancedItem());
	

    /**
     * Both wands are built from the same class with the same arguments. In this file they differ
     * only by registry name.
     */
    public static final RegistryObject<Item> WAND = ITEMS.register("wand", () -> new WandItem());
	public static final RegistryObject<Item> ONE_HAND_WAND = ITEMS.register("one_hand_wand", () -> new WandItem());

    /**
     * Four parts share one class. Any per-part behaviour has to come from the registry name or the
     * item's data, not the constructor.
     */
    public static final RegistryObject<Item> WAND_HEAD = ITEMS.register("wand_head", () -> new WandPartsItem());
    public static final RegistryObject<Item> WAND_GRIP = ITEMS.register("wand_grip", () -> new WandPartsItem());
    public static final RegistryObject<Item> WAND_TAIL = ITEMS.register("wand_tail", () -> new WandPartsItem());
	public static final RegistryObject<Item> WAND_BUILT_IN = ITEMS.register("wand_built_in", () -> new WandPartsItem());
    public static final RegistryObject<Item> WAND_BLUEPRINT = ITEMS.register("wand_blueprint", () -> new WandBlueprintItem());


    public static final RegistryObject<Item> STARK_AXE = ITEMS.register("stark_axe", () -> new StarkAxeItem());
    /**
     * Only the boolean differs between this and HERO_SWORD: false here, true there.
     */
    public static final RegistryObject<Item> HIMMEL_SWORD = ITEMS.register("himmel_sword", () ->new HimmelHeroSwordItem(false));
	public static final RegistryObject<Item> HERO_SWORD = ITEMS.register("hero_sword", () ->new HimmelHeroSwordItem(true));
    /**
     * A plain Item with no custom class. Besides its name, only the chained property call with 1
     * sets it apart from the materials above.
     */
    public static final RegistryObject<Item> GRANAT_SON_SWORD = ITEMS.register("granat_son_sword", () -> new Item(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> MAGIC_TRAVEL_BAG = ITEMS.register("magic_travel_bag", () -> new MagicTravelBagItem());

    public static final RegistryObject<Item> BOG_BUCKET = ITEMS.register("bog_bucket", () -> new BogBucketItem());


    /**
     * ModBlocks....get() runs inside the supplier, at item registration time. Forge registers
     * blocks before items, so the block exists by then. Calling get() in a field initialiser would
     * fail.
     */
    public static final RegistryObject<Item> MAGIC_RESEARCH_TABLE=ITEMS.register("magic_research_table",()->new MagicResearchTableBlockItem(ModBlocks.MAGIC_RESEARCH_TABLE.get()));
    public static final RegistryObject<Item> WAND_CRAFTING_TABLE=ITEMS.register("wand_crafting_table",()->new WandCraftingTableBlockItem(ModBlocks.WAND_CRAFTING_TABLE.get()));

    /**
     * Pass the mod event bus, typically from the mod constructor. Without this call none of the
     * suppliers above ever run.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }

}
