/*
 * Defines the wand part item, whose tooltip adds lines read from the stack's tag: part id and
 * material always, then color, gem, sub-material and sub-color only when their stored strings are
 * non-empty.
 */
package net.jalnovik.frieren_re.item.wand;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class WandPartsItem extends Item {
    public WandPartsItem() {
        super(new Properties().m_41487_(1).m_41497_(Rarity.COMMON));
    }

    @Override
    public void m_7373_(ItemStack itemstack, Level world, List<Component> list, TooltipFlag flag) {
        super.m_7373_(itemstack, world, list, flag);
        CompoundTag tag = itemstack.m_41783_();
        // A stack without a tag shows only the tooltip lines added by the superclass.
        if (tag != null) {
            // Part and Mat are always added, even when their values are empty text, unlike the
            // four optional fields below, which are skipped when empty.
            list.add(Component.m_237113_("Part: " + tag.m_128461_("PartID")));
            list.add(Component.m_237113_("Mat: " + tag.m_128461_("mat")));

            // The variable value is reused for each optional key, so each line is added only when
            // its own string is non-empty.
            String value = tag.m_128461_("col");
            if (!value.isEmpty()) {
                list.add(Component.m_237113_("Color: " + value));
            }
            value = tag.m_128461_("gem");
            if (!value.isEmpty()) {
                list.add(Component.m_237113_("Gem: " + value));
            }
            value = tag.m_128461_("sub_mat");
            if (!value.isEmpty()) {
                list.add(Component.m_237113_("Sub Mat: " + value));
            }
            value = tag.m_128461_("sub_col");
            if (!value.isEmpty()) {
                list.add(Component.m_237113_("Sub Color: " + value));
            }
        }
    }
}
