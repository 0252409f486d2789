package net.jalnovik.frieren_re.item;

import net.minecraft.world.item.Item;

public class MagicNullifyingCrystalItem extends Item {

    public MagicNullifyingCrystalItem() {
        super(new Item.Properties());
    }
}
