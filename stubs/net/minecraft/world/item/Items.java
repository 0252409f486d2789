// Stand-in for Minecraft's Items: the vanilla items the mod names, registered under minecraft:<name> (flowers as block items).
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item f_41852_ = register("air");
    /**
     * Cobblestone and oak log are plain items here, not block items as in Minecraft, so using them
     * places nothing.
     */
    public static final Item f_41905_ = register("cobblestone");
    public static final Item f_41837_ = register("oak_log");
    public static final Item f_41939_ = flower("dandelion", Blocks.f_50111_);
    public static final Item f_41940_ = flower("poppy", Blocks.f_50112_);
    public static final Item f_41941_ = flower("blue_orchid", Blocks.f_50113_);
    public static final Item f_41942_ = flower("allium", Blocks.f_50114_);
    public static final Item f_41943_ = flower("azure_bluet", Blocks.f_50115_);
    public static final Item f_41944_ = flower("red_tulip", Blocks.f_50116_);
    public static final Item f_41945_ = flower("orange_tulip", Blocks.f_50117_);
    public static final Item f_41946_ = flower("white_tulip", Blocks.f_50118_);
    public static final Item f_41947_ = flower("pink_tulip", Blocks.f_50119_);
    public static final Item f_41948_ = flower("oxeye_daisy", Blocks.f_50120_);
    public static final Item f_41949_ = flower("cornflower", Blocks.f_50121_);
    public static final Item f_41950_ = flower("lily_of_the_valley", Blocks.f_50071_);
    public static final Item f_41951_ = flower("wither_rose", Blocks.f_50070_);
    public static final Item f_42618_ = flower("flower_pot", Blocks.f_50276_);
    public static final Item f_271471_ = flower("torchflower", Blocks.f_271329_);
    /**
     * Ice, packed ice, blue ice and dirt are likewise plain items rather than Minecraft's block
     * items.
     */
    public static final Item f_41980_ = register("ice");
    public static final Item f_42201_ = register("packed_ice");
    public static final Item f_42363_ = register("blue_ice");
    public static final Item f_42329_ = register("dirt");
    public static final Item f_42410_ = food("apple", 4, 0.3F);
    public static final Item f_42415_ = register("diamond");
    public static final Item f_42416_ = register("iron_ingot");
    public static final Item f_42417_ = register("gold_ingot");
    public static final Item f_42418_ = register("netherite_ingot", new Item(new Item.Properties().m_41486_()));
    public static final Item f_42419_ = register("netherite_scrap", new Item(new Item.Properties().m_41486_()));
    public static final Item f_42446_ = register("bucket", new Item(new Item.Properties().m_41487_(16)));
    public static final Item f_42454_ = register("leather");
    /**
     * Dyes are plain items, without the sheep and sign dyeing of Minecraft's DyeItem.
     */
    public static final Item f_42489_ = register("pink_dye");
    public static final Item f_42490_ = register("gray_dye");
    public static final Item f_42492_ = register("cyan_dye");
    public static final Item f_42493_ = register("purple_dye");
    public static final Item f_42494_ = register("blue_dye");
    public static final Item f_42495_ = register("brown_dye");
    public static final Item f_42496_ = register("green_dye");
    public static final Item f_42497_ = register("red_dye");
    public static final Item f_42498_ = register("black_dye");
    public static final Item f_42535_ = register("white_dye");
    public static final Item f_42536_ = register("orange_dye");
    public static final Item f_42539_ = register("yellow_dye");
    public static final Item f_42616_ = register("emerald");
    public static final Item f_42620_ = food("potato", 1, 0.3F);
    public static final Item f_42674_ = food("baked_potato", 5, 0.6F);
    /**
     * No poison chance comes with eating it, unlike Minecraft's poisonous potato.
     */
    public static final Item f_42675_ = food("poisonous_potato", 2, 0.3F);
    public static final Item f_42740_ = register("shield", new ShieldItem(new Item.Properties().m_41499_(336))), SHIELD = f_42740_;
    public static final Item FIREWORK_ROCKET = register("firework_rocket", new FireworkRocketItem(new Item.Properties()));
    public static final Item f_151049_ = register("amethyst_shard");
    public static final Item f_151052_ = register("copper_ingot");

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation(name), item);
        return item;
    }

    private static Item register(String name) { return register(name, new Item(new Item.Properties())); }

    private static Item flower(String name, Block block) { return register(name, new BlockItem(block, new Item.Properties())); }

    private static Item food(String name, int nutrition, float saturation) {
        return register(name, new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(nutrition).m_38758_(saturation).m_38767_())));
    }
}
