/*
 * An item that, on each m_6883_ call where pLevel.m_5776_() is false, gives a holding player a
 * 10-tick MANA_DISABLE effect at amplifier 0. Because the effect is renewed on each call and lasts
 * only 10 ticks, it runs out shortly after those calls stop.
 */
package net.jalnovik.frieren_re.item;

import net.jalnovik.frieren_re.init.ModMobEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class MagicNullifyingCrystalItem extends Item {

    public MagicNullifyingCrystalItem() {
        super(new Item.Properties());
    }

    // 持っている間はブロックと同じくマナを無効化する
    @Override
    public void m_6883_(ItemStack pStack, Level pLevel, Entity pEntity, int pSlotId, boolean pIsSelected) {
        if(!pLevel.m_5776_() && pEntity instanceof Player player){
            // Level 0 is the first effect level. The flags mark the effect as ambient and turn off
            // its particles and icon.
            player.m_7292_(new MobEffectInstance(ModMobEffects.MANA_DISABLE.get(), 10, 0, true, false, false));
        }
    }
}
