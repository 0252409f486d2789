/*
 * Defines a blueprint item whose tag stores a wand part's type and ID plus five requirement
 * counts. createBlueprint writes these values and the tooltip override reads them back under the
 * same keys, so any key change must be made in both places.
 */
package net.jalnovik.frieren_re.item.wand;

import java.util.List;

import net.jalnovik.frieren_re.item.ModItems;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * NBT Store: PartType, PartID, mat, col, gem, sub_mat, sub_col
 */

public class WandBlueprintItem extends Item {
    public WandBlueprintItem() {
        super(new Properties().m_41487_(16).m_41497_(Rarity.COMMON));
    }

    /**
     * need must hold at least five entries, read in the order mat, col, gem, sub_mat, sub_col. A
     * shorter array throws ArrayIndexOutOfBoundsException, and any extra entries are ignored.
     */
    public static ItemStack createBlueprint(String partType, String partID, int[] need) {
        ItemStack bp = new ItemStack(ModItems.WAND_BLUEPRINT.get());
        bp.m_41784_().m_128359_("PartType", partType);
        bp.m_41784_().m_128359_("PartID", partID);
        bp.m_41784_().m_128405_("mat", need[0]);
        bp.m_41784_().m_128405_("col", need[1]);
        bp.m_41784_().m_128405_("gem", need[2]);
        bp.m_41784_().m_128405_("sub_mat", need[3]);
        bp.m_41784_().m_128405_("sub_col", need[4]);
        return bp;
    }

    @Override
    public void m_7373_(ItemStack itemstack, Level level,
                        List<Component> list, TooltipFlag flag) {
        super.m_7373_(itemstack, level, list, flag);
        CompoundTag tag = itemstack.m_41783_();
        int count = 0;
        // A stack with no tag shows only the lines added by the superclass call.
        if (tag != null) {
            list.add(Component.m_237113_("Part: " + tag.m_128461_("PartType")));
            list.add(Component.m_237113_("ID: " + tag.m_128461_("PartID")));
            count = tag.m_128451_("mat");
            // Counts of zero or below are skipped. For example, need {2,0,1,0,0} shows only the
            // Mat ×2 and Gem ×1 lines after Part and ID.
            if (count > 0) list.add(Component.m_237113_("Mat: ×" + count));
            count = tag.m_128451_("col");
            if (count > 0) list.add(Component.m_237113_("Color: (×" + count + ")"));
            count = tag.m_128451_("gem");
            if (count > 0) list.add(Component.m_237113_("Gem: ×" + count));
            count = tag.m_128451_("sub_mat");
            if (count > 0) list.add(Component.m_237113_("Sub Mat: ×" + count));
            count = tag.m_128451_("sub_col");
            if (count > 0) list.add(Component.m_237113_("Sub Color: (×" + count + ")"));
        }
    }
}
