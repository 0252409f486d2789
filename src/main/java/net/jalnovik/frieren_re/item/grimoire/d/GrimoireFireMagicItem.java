/*
 * Builds the tooltip for the fire-magic grimoire, a GrimoireBase subclass bound to
 * MagicDB.FIRE_MAGIC with COMMON rarity. Its m_7373_ override appends three fixed description
 * lines after the base lines. Then, only when the stack has a tag, it adds the analyzed or
 * unanalyzed status line and, if "learned" is set, the learned line.
 */
package net.jalnovik.frieren_re.item.grimoire.d;

import java.util.List;

import net.jalnovik.frieren_re.custom.mana.MagicDB;
import net.jalnovik.frieren_re.item.grimoire.GrimoireBase;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class GrimoireFireMagicItem extends GrimoireBase {
    public GrimoireFireMagicItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.COMMON), MagicDB.FIRE_MAGIC);
    }
    @Override
    public void m_7373_(ItemStack itemstack, Level level, List<Component> list, TooltipFlag flag) {
        super.m_7373_(itemstack, level, list, flag);

        // These three lines are added on every call, with or without a tag, so a stack with no tag
        // still shows its description.
        list.add(Component.m_237115_("tooltip.grimoire.fire_magic_basic.line1"));
        list.add(Component.m_237115_("tooltip.grimoire.fire_magic_basic.line2"));
        list.add(Component.m_237115_("tooltip.grimoire.info.mana_normal"));

        CompoundTag tag = itemstack.m_41783_();
        if(tag!=null){
            list.add(Component.m_237115_(tag.m_128471_("analyzed")? "tooltip.grimoire.info.analyzed" : "tooltip.grimoire.info.unanalyzed").m_130940_(ChatFormatting.DARK_GRAY));

            //習得済みか
            if(tag.m_128471_("learned")){
                list.add(Component.m_237115_("tooltip.grimoire.info.learned").m_130940_(ChatFormatting.DARK_GRAY));
            }
        }
    }

}
