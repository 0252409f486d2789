/*
 * Registers three block entity types under the frieren_re namespace through one deferred register.
 * Each type is tied to a single block from ModBlocks. Each supplier runs only when REGISTRY
 * registers its entries, so the ModBlocks entries it reads must exist by then. REGISTRY has to be
 * attached to the mod event bus for any of these types to exist.
 */
package net.jalnovik.frieren_re.init;

import net.jalnovik.frieren_re.block.ModBlocks;
import net.jalnovik.frieren_re.block.entity.LightOrbBlockEntity;
import net.jalnovik.frieren_re.block.entity.MagicResearchTableBlockEntity;
import net.jalnovik.frieren_re.block.entity.WandCraftingTableBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "frieren_re");

    /**
     * The lambda delays ModBlocks.LIGHT_ORB.get() until registration time; reading it while this
     * class loads would come before blocks are registered.
     */
    public static final RegistryObject<BlockEntityType<LightOrbBlockEntity>> LIGHT_ORB = REGISTRY.register("light_orb",
            () -> BlockEntityType.Builder.m_155273_(LightOrbBlockEntity::new, ModBlocks.LIGHT_ORB.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<MagicResearchTableBlockEntity>> MAGIC_RESEARCH_TABLE = REGISTRY.register("magic_research_table",
            () -> BlockEntityType.Builder.m_155273_(MagicResearchTableBlockEntity::new, ModBlocks.MAGIC_RESEARCH_TABLE.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<WandCraftingTableBlockEntity>> WAND_CRAFTING_TABLE = REGISTRY.register("wand_crafting_table",
            () -> BlockEntityType.Builder.m_155273_(WandCraftingTableBlockEntity::new, ModBlocks.WAND_CRAFTING_TABLE.get()).m_58966_(null));
}
