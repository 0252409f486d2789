/*
 * Mod entry point: the constructor attaches the mod's deferred registries, GeckoLib, the common
 * config and two lifecycle listeners to the mod event bus. It also registers this instance on the
 * Forge game bus for its @SubscribeEvent methods. Later, common setup adds two flower-pot mappings
 * and registers network messages, and the creative-tab event appends three entries to one vanilla
 * tab. The nested client-only class registers renderers for three block entity types, which come
 * from the ModBlockEntities registry attached here.
 */
package net.jalnovik.frieren_re;

import net.jalnovik.frieren_re.block.ModBlocks;
import net.jalnovik.frieren_re.block.renderer.LightOrbRenderer;
import net.jalnovik.frieren_re.block.renderer.MagicResearchTableRenderer;
import net.jalnovik.frieren_re.block.renderer.WandCraftingTableRenderer;
import net.jalnovik.frieren_re.gui.menu.ModMenus;
import net.jalnovik.frieren_re.init.ModBlockEntities;
import net.jalnovik.frieren_re.init.ModCreativeModeTabs;
import net.jalnovik.frieren_re.init.ModEntities;
import net.jalnovik.frieren_re.init.ModFluidTypes;
import net.jalnovik.frieren_re.init.ModFluids;
import net.jalnovik.frieren_re.init.ModMobEffects;
import net.jalnovik.frieren_re.init.ModParticleTypes;
import net.jalnovik.frieren_re.init.ModSounds;
import net.jalnovik.frieren_re.item.ModItems;
import net.jalnovik.frieren_re.networking.ModMessages;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FlowerPotBlock;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import software.bernie.geckolib.GeckoLib;

@Mod(FrierenRe.MOD_ID)
public class FrierenRe {
	public static final String MOD_ID = "frieren_re";

	public FrierenRe() {
		// The mod bus carries registry and lifecycle events; game events go to
		// MinecraftForge.EVENT_BUS instead.
		IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

		// 注册 DeferredRegister（带上 modEventBus）
		ModCreativeModeTabs.register(modEventBus);
		// Registered objects resolve only after the registry events run, so the get() calls on
		// them appear only in later handlers such as setup, tab building and renderer
		// registration.
		ModItems.register(modEventBus);
		ModBlocks.register(modEventBus);
		ModMenus.MENUS.register(modEventBus);
		ModBlockEntities.REGISTRY.register(modEventBus);
		ModFluids.FLUIDS.register(modEventBus);
		ModFluidTypes.FLUID_TYPES.register(modEventBus);
		ModParticleTypes.REGISTRY.register(modEventBus);
		ModMobEffects.REGISTRY.register(modEventBus);
		ModEntities.REGISTRY.register(modEventBus);
		ModSounds.register(modEventBus);
		GeckoLib.initialize();
		modEventBus.addListener(this::commonSetup);
		// Registers this instance so its non-static @SubscribeEvent methods receive game-bus
		// events such as server start and player ticks.
		MinecraftForge.EVENT_BUS.register(this);
		modEventBus.addListener(this::addCreative);

		ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
	}

	private void commonSetup(final FMLCommonSetupEvent event) {
		// enqueueWork defers the flower-pot edits to the main thread after parallel setup; each
		// call keys the potted block by the id of the first element of the flower's pair.
		event.enqueueWork(() -> {
			((FlowerPotBlock)Blocks.f_50276_).addPlant(ModBlocks.BLUE_MOON_FLOWER.getFirst().getId(), ModBlocks.POTTED_BLUE_MOON_FLOWER);
			((FlowerPotBlock)Blocks.f_50276_).addPlant(ModBlocks.REPOSE_FLOWER.getFirst().getId(), ModBlocks.POTTED_REPOSE_FLOWER);
		});

		// Message registration runs directly in the setup handler, outside the enqueued work.
		ModMessages.register();
	}

	private void addCreative(BuildCreativeModeTabContentsEvent event) {
		// Only this one tab gets the three entries; building any other tab is left unchanged.
		if (event.getTabKey() == CreativeModeTabs.f_256837_) {
			event.m_246326_(ModItems.JOB_SELECTOR.get());
			event.m_246326_(ModBlocks.MAGIC_DIRT.get());
			event.m_246326_(ModBlocks.MAGIC_STONE.get());
		}
	}

	@SubscribeEvent
	public void onServerStarting(ServerStartingEvent event) {

	}

	@SubscribeEvent
	public void onPlayerTick(TickEvent.PlayerTickEvent event) {

	}

	/**
	 * Static, mod-bus and client-only, so these renderer classes are never loaded on a dedicated
	 * server.
	 */
	@Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
	public static class ClientModEvents {
		@SubscribeEvent
		public static void onClientSetup(FMLClientSetupEvent event) {

		}

		@SubscribeEvent
		public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
			// Each factory ignores its context and builds a new renderer instance.
			event.registerBlockEntityRenderer(ModBlockEntities.MAGIC_RESEARCH_TABLE.get(), context -> new MagicResearchTableRenderer());
			event.registerBlockEntityRenderer(ModBlockEntities.WAND_CRAFTING_TABLE.get(), context -> new WandCraftingTableRenderer());
			event.registerBlockEntityRenderer(ModBlockEntities.LIGHT_ORB.get(), context -> new LightOrbRenderer());
		}
	}
}
