// Stand-in for Forge's mod loader and Minecraft's integrated server and client: loads the mod, opens a world with one player and runs its ticks.
package net.minecraftforge.fml;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.data.DataGenerator;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class StandInHost {
    private static final List<String> HOST_PACKAGES = List.of("net.minecraft", "com.mojang", "net.minecraftforge", "software.bernie");
    public static Object mod;
    public static MinecraftServer server;
    public static ServerLevel level;
    public static ServerPlayer player;
    public static Minecraft mc;
    public static GuiGraphics gui;
    public static final List<Object> keyMappings = new ArrayList<>();
    public static final List<Class<?>> subscribers = new ArrayList<>();
    private static final Set<Integer> tracked = new HashSet<>();

    public static void main(String[] args) {
        boot();
        // The data run comes after boot, so the mod has already seen its registration and client
        // setup events and a world with a player exists; a Forge data run starts no world or
        // client.
        if (args.length > 1 && args[0].equals("data")) {
            runData(Path.of(args[1]));
            return;
        }
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 200;
        tick(ticks);
        System.out.println("Frieren RE in the stand-in host");
        System.out.println("  mod: " + mod.getClass().getName() + ", " + subscribers.size() + " event subscriber classes, config " + ModLoadingContext.get().getConfigs().size());
        for (IForgeRegistry<?> r : ForgeRegistries.all())
            System.out.println("  " + r.getRegistryKey().m_135782_().m_135815_() + ": " + countOfMod(r));
        System.out.println("  key mappings: " + keyMappings.size());
        System.out.println("  packets: " + SimpleChannel.all().stream().mapToInt(SimpleChannel::messageCount).sum());
        System.out.println("After " + ticks + " ticks, " + player.m_7755_().getString() + " at " + player.m_20182_() + ", health " + player.m_21223_());
        CompoundTag caps = player.serializeCaps();
        for (String capability : caps.m_128431_()) {
            CompoundTag data = caps.m_128469_(capability);
            System.out.println("  " + capability + ": job " + data.m_128451_("jobId") + ", mana " + data.m_128459_("mana") + " of " + data.m_128459_("manaMax") + ", level " + data.m_128451_("magicLv"));
        }
        for (int i = 0; i < player.m_150109_().m_6643_(); i++)
            if (!player.m_150109_().m_8020_(i).m_41619_()) System.out.println("  slot " + i + ": " + player.m_150109_().m_8020_(i).m_41786_().getString());
    }

    public static <V> long countOfMod(IForgeRegistry<V> registry) {
        String modId = mod.getClass().getAnnotation(Mod.class).value();
        return registry.getValues().stream().filter(v -> registry.getKey(v).m_135827_().equals(modId)).count();
    }

    public static synchronized void boot() {
        if (mod != null) return;
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        List<Class<?>> classes = modClasses();
        try {
            for (Class<?> c : classes)
                if (c.isAnnotationPresent(Mod.class)) mod = c.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("mod construction failed", e);
        }
        if (mod == null) throw new IllegalStateException("no @Mod class on the classpath");
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (s != null && (s.value().length == 0 || Arrays.asList(s.value()).contains(Dist.CLIENT))) {
                s.bus().bus().register(c);
                subscribers.add(c);
            }
        }
        RegisterEvent.postAll(modBus);
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new EntityAttributeCreationEvent(DefaultAttributes.SUPPLIERS));
        modBus.post(new FMLCommonSetupEvent());

        mc = new Minecraft(new Window(854, 480));
        modBus.post(new FMLClientSetupEvent());
        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
        modBus.post(keys);
        keyMappings.addAll(keys.getKeyMappings());
        EntityRenderersEvent.RegisterLayerDefinitions layers = new EntityRenderersEvent.RegisterLayerDefinitions();
        modBus.post(layers);
        EntityModelSet models = mc.m_167973_();
        layers.getLayers().forEach((location, definition) -> models.register(location, definition.get()));
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(renderers);
        renderers.getEntityRenderers().forEach((type, provider) -> EntityRenderers.m_174036_(type, (net.minecraft.client.renderer.entity.EntityRendererProvider) provider));
        renderers.getBlockEntityRenderers().forEach((type, provider) -> BlockEntityRenderers.m_173590_(type, (net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider) provider));
        modBus.post(new EntityRenderersEvent.AddLayers(mc.m_91290_().getSkinMap()));
        RegisterParticleProvidersEvent particles = new RegisterParticleProvidersEvent();
        modBus.post(particles);
        particles.getProviders().forEach((type, registration) -> mc.f_91061_.register((net.minecraft.core.particles.ParticleType) type, registration));
        Set<ResourceLocation> extraModels = new HashSet<>();
        modBus.post(new ModelEvent.RegisterAdditional(extraModels));
        Map<ResourceLocation, BakedModel> baked = new HashMap<>();
        for (ResourceLocation location : extraModels) baked.put(location, (state, side, random) -> List.of()); // no art: no quads
        modBus.post(new ModelEvent.BakingCompleted(baked));
        RegisterClientReloadListenersEvent reload = new RegisterClientReloadListenersEvent();
        modBus.post(reload);
        for (PreparableReloadListener listener : reload.getListeners())
            listener.m_5540_(CompletableFuture::completedFuture, ResourceManager.classpath("assets"), null, null, Runnable::run, Runnable::run).join();
        IForgeRegistry<CreativeModeTab> tabs = ForgeRegistries.get(Registries.f_279569_);
        for (CreativeModeTab tab : tabs.getValues()) {
            tab.buildContents(new CreativeModeTab.ItemDisplayParameters(FeatureFlags.f_244280_.m_247355_(), false));
            modBus.post(new BuildCreativeModeTabContentsEvent(ResourceKey.m_135785_(Registries.f_279569_, tabs.getKey(tab))));
        }
        modBus.post(new BuildCreativeModeTabContentsEvent(CreativeModeTabs.f_256837_));

        server = new MinecraftServer();
        ServerLifecycleHooks.setCurrentServer(server);
        level = server.m_129783_();
        for (int x = -16; x <= 16; x++)
            for (int z = -16; z <= 16; z++) level.m_7731_(new BlockPos(x, 0, z), Blocks.f_50069_.m_49966_(), 3); // a stone floor
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
        UUID uuid = UUID.nameUUIDFromBytes("Player".getBytes());
        player = new ServerPlayer(server, level, uuid, "Player");
        player.m_6034_(0.5, 1, 0.5);
        server.m_6846_().m_11314_().add(player);
        level.m_7967_(player);
        ClientLevel clientLevel = new ClientLevel(mc);
        clientLevel.serverLevel = level;
        mc.f_91073_ = clientLevel;
        mc.f_91074_ = new LocalPlayer(mc, clientLevel, uuid, "Player");
        mc.f_91074_.m_20234_(player.m_19879_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        syncClient();
    }

    // Data generation: the mod adds its providers to the generator, which writes their JSON into the folder.
    public static void runData(Path folder) {
        DataGenerator generator = new DataGenerator(folder);
        // The lookup future completes with null, where Forge hands over the game's registry
        // lookup; a provider that reads it gets null.
        FMLJavaModLoadingContext.get().getModEventBus().post(new GatherDataEvent(generator, new ExistingFileHelper(), CompletableFuture.completedFuture(null)));
        generator.run();
    }

    public static void tick(int count) {
        for (int i = 0; i < count; i++) tick();
    }

    public static void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
        level.tickEntities();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
        for (Entity e : level.m_6249_(player, player.m_20191_().m_82400_(64), x -> true))
            if (tracked.add(e.m_19879_())) MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, e));
        tracked.removeIf(id -> level.m_6815_(id) == null);

        syncClient();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, mc.f_91074_));
        // The local player only advances its tick count; in the game it runs its own tick, while
        // here its position and state come from syncClient.
        mc.f_91074_.f_19797_++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, mc.f_91074_));
        mc.f_91061_.m_107388_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        render();
    }

    // Draws a frame: the level stage, the entities through their renderers, the HUD and the open screen.
    public static void render() {
        PoseStack pose = new PoseStack();
        // Only the AFTER_TRANSLUCENT_BLOCKS stage is posted, with partial tick 0; the game posts
        // every stage each frame.
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, pose, 0.0F, mc.f_91063_.m_109153_()));
        for (Entity e : mc.f_91073_.m_104735_())
            mc.m_91290_().m_114382_(e).m_7392_(e, e.m_146908_(), 0.0F, pose, mc.m_91269_().m_110104_(), 0xF000F0);
        gui = new GuiGraphics(mc, mc.m_91269_().m_110104_());
        // Only the Pre events are posted; the game also posts RenderGuiEvent.Post and
        // RenderGuiOverlayEvent.Post, and fires the overlay events once per overlay.
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Pre(mc.m_91268_(), gui));
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(mc.m_91268_(), gui));
        if (mc.f_91080_ != null) mc.f_91080_.m_88315_(gui, 0, 0, 0.0F);
    }

    // What the server sends the client of its own player each tick: position, rotation, motion, sneaking, health, inventory and its open menu's data.
    public static void syncClient() {
        LocalPlayer local = mc.f_91074_;
        local.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        local.m_146922_(player.m_146908_());
        local.m_146926_(player.m_146909_());
        local.m_20256_(player.m_20184_());
        local.m_20260_(player.m_6144_());
        local.m_21153_(player.m_21223_());
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) local.m_150109_().m_6836_(i, player.m_150109_().m_8020_(i).m_41777_());
        local.m_150109_().f_35977_ = player.m_150109_().f_35977_;
        if (player.f_36096_ != null && local.f_36096_ != null && local.f_36096_.f_38840_ == player.f_36096_.f_38840_) player.f_36096_.sendDataTo(local.f_36096_);
    }

    // The night passes while the player sleeps: the day time goes to the next morning and the player wakes.
    public static void sleepThroughNight() {
        level.m_8615_((level.m_8044_() / 24000L + 1L) * 24000L);
        MinecraftForge.EVENT_BUS.post(new PlayerWakeUpEvent(player, false, false));
    }

    // The player dies or returns from the End: a new ServerPlayer takes its place, cloned from the old one.
    public static ServerPlayer respawn(boolean wasDeath) {
        ServerPlayer old = player;
        old.m_146870_();
        // The new player starts empty at a fixed point: nothing is restored from the old one,
        // where the game's restoreFrom copies part of the old player's state (all of it on return
        // from the End), so here only Clone listeners carry data over.
        player = new ServerPlayer(server, level, old.m_20148_(), "Player");
        player.m_6034_(0.5, 1, 0.5);
        server.m_6846_().m_11314_().remove(old);
        server.m_6846_().m_11314_().add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, wasDeath));
        level.m_7967_(player);
        mc.f_91074_.m_20234_(player.m_19879_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, !wasDeath));
        return player;
    }

    // The mod's classes: every class beside its mods.toml that is not the host's.
    private static List<Class<?>> modClasses() {
        List<Class<?>> classes = new ArrayList<>();
        try {
            URL toml = StandInHost.class.getClassLoader().getResource("META-INF/mods.toml");
            if (toml == null) throw new IllegalStateException("no META-INF/mods.toml on the classpath");
            List<String> names = new ArrayList<>();
            if (toml.getProtocol().equals("jar")) {
                String jar = toml.getPath().substring("file:".length(), toml.getPath().indexOf("!"));
                try (JarFile file = new JarFile(new File(jar))) {
                    file.stream().forEach(e -> names.add(e.getName()));
                }
            } else {
                Path root = Path.of(toml.toURI()).getParent().getParent();
                try (Stream<Path> walk = Files.walk(root)) {
                    walk.forEach(p -> names.add(root.relativize(p).toString().replace(File.separatorChar, '/')));
                }
            }
            for (String name : names) {
                if (!name.endsWith(".class")) continue;
                String className = name.substring(0, name.length() - 6).replace('/', '.');
                if (HOST_PACKAGES.stream().anyMatch(className::startsWith)) continue;
                classes.add(Class.forName(className, false, StandInHost.class.getClassLoader()));
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot list the mod's classes", e);
        }
        return classes;
    }
}
