// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays, registered under minecraft:<name>.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class SoundEvents {
    public static final SoundEvent f_11687_ = register("entity.arrow.shoot");
    public static final SoundEvent f_11691_ = register("block.beacon.ambient");
    public static final SoundEvent f_11874_ = register("item.firecharge.use");
    public static final SoundEvent f_11913_ = register("entity.generic.explode"), GENERIC_EXPLODE = f_11913_;
    public static final SoundEvent f_11937_ = register("entity.generic.extinguish_fire");
    public static final SoundEvent f_11983_ = register("block.glass.break");
    public static final SoundEvent f_12314_ = register("entity.player.attack.knockback");
    public static final SoundEvent f_12346_ = register("item.shield.block"), SHIELD_BLOCK = f_12346_;
    public static final SoundEvent f_12521_ = register("item.trident.thunder");

    private static SoundEvent register(String name) {
        SoundEvent s = SoundEvent.m_262824_(new ResourceLocation(name));
        ForgeRegistries.SOUND_EVENTS.register(s.m_11660_(), s);
        return s;
    }
}
