/*
 * Registers eleven entity types for the frieren_re namespace through one DeferredRegister. As a
 * mod-bus subscriber it also supplies attributes for FRIEREN, the only type built with
 * MobCategory.CREATURE. Each RegistryObject wraps a supplier that runs EntityType.Builder with the
 * entity's constructor reference, so the types exist only after REGISTRY is attached to an event
 * bus. registerAttributes then resolves FRIEREN with get(), which depends on that registration
 * having run first.
 */
package net.jalnovik.frieren_re.init;

import net.jalnovik.frieren_re.entity.BeamEntity;
import net.jalnovik.frieren_re.entity.FrierenEntity;
import net.jalnovik.frieren_re.entity.LandSpinaEntity;
import net.jalnovik.frieren_re.entity.TornadoEntity;
import net.jalnovik.frieren_re.entity.magicEmitterEntity;
import net.jalnovik.frieren_re.entity.projectile.BeamProjectileEntity;
import net.jalnovik.frieren_re.entity.projectile.HellfireEntity;
import net.jalnovik.frieren_re.entity.projectile.IceSpearEntity;
import net.jalnovik.frieren_re.entity.projectile.LightArrowEntity;
import net.jalnovik.frieren_re.entity.projectile.StoneBulletEntity;
import net.jalnovik.frieren_re.entity.projectile.VaneEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEntities {
    /**
     * Every entry uses the frieren_re namespace, and each builder's m_20712_ call repeats that
     * entry's registry name, for example beam_projectile for BEAM_P. A rename therefore has to
     * touch both strings.
     */
    public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES
            , "frieren_re");

    /**
     * BEAM and BEAM_P pass the same 0.2 by 0.2 floats to m_20699_ but differ in the int given to
     * m_20702_: 128 against 256. The later MISC types pass 4 there, except MAGIC_EMITTER, which
     * passes 10.
     */
    public static final RegistryObject<EntityType<BeamEntity>> BEAM = REGISTRY.register("beam",
            () -> EntityType.Builder.<BeamEntity>m_20704_(BeamEntity::new, MobCategory.MISC)
                                    .m_20699_(0.2F, 0.2F)
                                    .m_20702_(128)
                                    .m_20717_(1)
                                    .m_20712_("beam"));


    public static final RegistryObject<EntityType<BeamProjectileEntity>> BEAM_P = REGISTRY.register("beam_projectile",
            () -> EntityType.Builder.<BeamProjectileEntity>m_20704_(BeamProjectileEntity::new, MobCategory.MISC)
                                    .m_20699_(0.2F, 0.2F)
                                    .m_20702_(256)
                                    .m_20717_(1)
                                    .m_20712_("beam_projectile"));


    /**
     * FRIEREN is the only CREATURE here and the only type configured with Forge's named builder
     * calls. It gets velocity updates, a tracking range of 64 and an update interval of 3, in
     * place of the m_20702_ and m_20717_ values the other types use.
     */
    public static final RegistryObject<EntityType<FrierenEntity>> FRIEREN = REGISTRY.register("frieren",
            () -> EntityType.Builder.<FrierenEntity>m_20704_(FrierenEntity::new, MobCategory.CREATURE)
                                    .m_20699_(0.6f, 1.85f)
                                    .setShouldReceiveVelocityUpdates(true)
                                    .setTrackingRange(64)
                                    .setUpdateInterval(3)
                                    .m_20712_("frieren"));

    public static final RegistryObject<EntityType<StoneBulletEntity>> STONE_BULLET = REGISTRY.register("stone_bullet",
            () -> EntityType.Builder.<StoneBulletEntity>m_20704_(StoneBulletEntity::new, MobCategory.MISC)
                                    .m_20699_(0.4F, 0.4F)
                                    .m_20702_(4)
                                    .m_20717_(1)
                                    .m_20712_("stone_bullet"));

    public static final RegistryObject<EntityType<LightArrowEntity>> LIGHT_ARROW = REGISTRY.register("light_arrow",
            () -> EntityType.Builder.<LightArrowEntity>m_20704_(LightArrowEntity::new, MobCategory.MISC)
                                    .m_20699_(0.3F, 2.2F)
                                    .m_20702_(4)
                                    .m_20717_(1)
                                    .m_20712_("light_arrow"));

    /**
     * TORNADO passes the largest floats to m_20699_ in this register, 6 by 16. MAGIC_EMITTER below
     * passes the smallest, 0.01 by 0.01.
     */
    public static final RegistryObject<EntityType<TornadoEntity>> TORNADO = REGISTRY.register("tornado",
            () -> EntityType.Builder.<TornadoEntity>m_20704_(TornadoEntity::new, MobCategory.MISC)
                                    .m_20699_(6F, 16F)
                                    .m_20702_(4)
                                    .m_20717_(1)
                                    .m_20712_("tornado"));

    public static final RegistryObject<EntityType<HellfireEntity>> HELL_FIRE = REGISTRY.register("hell_fire",
            () -> EntityType.Builder.<HellfireEntity>m_20704_(HellfireEntity::new, MobCategory.MISC)
                                    .m_20699_(0.8F, 0.8F)
                                    .m_20702_(4)
                                    .m_20717_(1)
                                    .m_20712_("hell_fire"));

    public static final RegistryObject<EntityType<LandSpinaEntity>> LAND_SPINA = REGISTRY.register("land_spina",
            () -> EntityType.Builder.<LandSpinaEntity>m_20704_(LandSpinaEntity::new, MobCategory.MISC)
                                    .m_20699_(2.0F, 2.0F)
                                    .m_20702_(4)
                                    .m_20717_(1)
                                    .m_20712_("land_spina"));

    public static final RegistryObject<EntityType<IceSpearEntity>> ICE_SPEAR = REGISTRY.register("ice_spear",
            () -> EntityType.Builder.<IceSpearEntity>m_20704_(IceSpearEntity::new, MobCategory.MISC)
                                    .m_20699_(0.4F, 0.4F)
                                    .m_20702_(4)
                                    .m_20717_(1)
                                    .m_20712_("ice_spear"));

    public static final RegistryObject<EntityType<VaneEntity>> VANE = REGISTRY.register("vane",
            () -> EntityType.Builder.<VaneEntity>m_20704_(VaneEntity::new, MobCategory.MISC)
                                    .m_20699_(0.2F, 0.2F)
                                    .m_20702_(4)
                                    .m_20717_(1)
                                    .m_20712_("vane"));

    public static final RegistryObject<EntityType<magicEmitterEntity>> MAGIC_EMITTER = REGISTRY.register("magic_emitter",
            () -> EntityType.Builder.<magicEmitterEntity>m_20704_(magicEmitterEntity::new, MobCategory.MISC)
                    .m_20699_(0.01F, 0.01F)
                    .m_20702_(10)
                    .m_20717_(1)
                    .m_20712_("magic_emitter"));


    @SubscribeEvent
    public static void init(FMLCommonSetupEvent event) {
        event.enqueueWork(() -> {
        });
    }

    /**
     * This event is posted on the mod bus after registration, so FRIEREN.get() resolves here.
     * FrierenEntity.createAttributes returns a builder, m_22265_ is called on it, and the result
     * is put for FRIEREN. No other type in this register receives attributes here.
     */
    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(ModEntities.FRIEREN.get(), FrierenEntity.createAttributes().m_22265_());
    }
}
