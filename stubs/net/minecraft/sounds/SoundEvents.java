// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays, registered under minecraft:<name>.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class SoundEvents {
    public static final SoundEvent f_11687_ = r("entity.arrow.shoot");
    public static final SoundEvent f_11691_ = r("block.beacon.ambient");
    public static final SoundEvent f_11874_ = r("item.firecharge.use");
    public static final SoundEvent f_11913_ = r("entity.generic.explode"), GENERIC_EXPLODE = f_11913_;
    public static final SoundEvent f_11937_ = r("entity.generic.extinguish_fire");
    public static final SoundEvent f_11983_ = r("block.glass.break");
    public static final SoundEvent f_12314_ = r("entity.player.attack.knockback");
    public static final SoundEvent f_12346_ = r("item.shield.block"), SHIELD_BLOCK = f_12346_;
    public static final SoundEvent f_12521_ = r("item.trident.thunder");

    private static SoundEvent r(String name) {
        SoundEvent s = SoundEvent.m_262824_(new ResourceLocation(name));
        ForgeRegistries.SOUND_EVENTS.register(s.m_11660_(), s);
        return s;
    }
}
