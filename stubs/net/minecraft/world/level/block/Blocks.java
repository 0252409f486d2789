// Stand-in for Minecraft's Blocks: the vanilla blocks the mod names, registered as minecraft:<name>.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.OffsetType;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Builds each listed block in a static field and registers it under the minecraft namespace
 * through register. Unlike Minecraft, every flower here is a plain Block rather than a
 * FlowerBlock, and grass_block, sand, ice and magma_block also get no block subclass of their own.
 */
public class Blocks {
    public static final Block f_50016_ = air("air"), f_50627_ = air("cave_air"), f_50626_ = air("void_air");
    public static final Block f_50069_ = solid("stone", 1.5F, 6), f_50122_ = solid("granite", 1.5F, 6), f_50228_ = solid("diorite", 1.5F, 6),
            f_50334_ = solid("andesite", 1.5F, 6), f_152550_ = solid("deepslate", 3, 6), f_152496_ = solid("tuff", 1.5F, 6),
            f_50652_ = solid("cobblestone", 2, 6), f_50752_ = register("bedrock", new Block(Properties.m_284310_().m_60913_(-1, 3600000).m_222994_())),
            f_50440_ = solid("grass_block", 0.6F, 0.6F), f_50493_ = solid("dirt", 0.5F, 0.5F), f_50546_ = solid("coarse_dirt", 0.5F, 0.5F),
            f_50599_ = solid("podzol", 0.5F, 0.5F), f_152481_ = solid("dirt_path", 0.65F, 0.65F), f_49992_ = solid("sand", 0.5F, 0.5F),
            f_50134_ = solid("netherrack", 0.4F, 0.4F), f_50450_ = register("magma_block", new Block(Properties.m_284310_().m_60913_(0.5F, 0.5F).m_60953_(s -> 3))),
            f_50126_ = solid("ice", 0.5F, 0.5F), f_50354_ = solid("packed_ice", 0.5F, 0.5F), f_50449_ = solid("frosted_ice", 0.5F, 0.5F),
            f_50568_ = solid("blue_ice", 2.8F, 2.8F), f_50075_ = solid("iron_block", 5, 6), f_50076_ = solid("bricks", 2, 6), f_50011_ = solid("oak_wood", 2, 2);
    public static final Block f_49990_ = register("water", new LiquidBlock(() -> Fluids.f_76193_, Properties.m_284310_().m_60910_().m_60913_(100, 100).m_222994_().m_280170_()));
    public static final Block f_50111_ = flower("dandelion"), f_50112_ = flower("poppy"), f_50113_ = flower("blue_orchid"), f_50114_ = flower("allium"),
            f_50115_ = flower("azure_bluet"), f_50116_ = flower("red_tulip"), f_50117_ = flower("orange_tulip"), f_50118_ = flower("white_tulip"),
            f_50119_ = flower("pink_tulip"), f_50120_ = flower("oxeye_daisy"), f_50121_ = flower("cornflower"), f_50070_ = flower("wither_rose"),
            f_50071_ = flower("lily_of_the_valley"), f_271329_ = flower("torchflower");
    public static final Block f_50276_ = register("flower_pot", new FlowerPotBlock(null, () -> f_50016_, Properties.m_284310_().m_60966_().m_60955_()));
    public static final Block f_50235_ = register("potted_allium", new FlowerPotBlock(() -> (FlowerPotBlock) f_50276_, () -> f_50114_, Properties.m_284310_().m_60966_().m_60955_()));
    public static final Block AIR = f_50016_;

    private static Block air(String name) { return register(name, new Block(Properties.m_284310_().m_60910_().m_222994_().m_60996_().m_280170_())); }

    private static Block solid(String name, float hardness, float resistance) { return register(name, new Block(Properties.m_284310_().m_60913_(hardness, resistance))); }

    private static Block flower(String name) {
        return register(name, new Block(Properties.m_284310_().m_284180_(MapColor.f_283915_).m_60918_(SoundType.f_56740_).m_60966_().m_60910_()
                .m_222979_(OffsetType.XZ).m_278166_(PushReaction.DESTROY)));
    }

    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        return block;
    }
}
