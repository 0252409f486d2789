/*
 * An item limited by m_41487_(1) with Rarity.RARE set and no behaviour of its own.
 */
package net.jalnovik.frieren_re.item.grimoire;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class GrimoireAdvancedItem extends Item {
    public GrimoireAdvancedItem() {
        super(new Properties().m_41487_(1).m_41497_(Rarity.RARE));
    }
}
