/*
 * Bucket item holding the BOG fluid from ModFluids, built with m_41495_(Items.f_42446_),
 * m_41487_(1) and common rarity.
 */
package net.jalnovik.frieren_re.item;

import net.jalnovik.frieren_re.init.ModFluids;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;

public class BogBucketItem extends BucketItem {
    public BogBucketItem() {
        super(ModFluids.BOG, new Item.Properties()
                .m_41495_(Items.f_42446_)
                .m_41487_(1)
                .m_41497_(Rarity.COMMON));
    }
}
