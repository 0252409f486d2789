/*
 * Concrete grimoire item that hands its GrimoireData to AbstructGrimoireItem. The data is either
 * given directly or built from a MagicDB entry.
 */
package net.jalnovik.frieren_re.item.grimoire;

import net.jalnovik.frieren_re.custom.mana.MagicDB;
import net.minecraft.world.item.Item;

public class GrimoireBase extends AbstructGrimoireItem {

    /**
     * GrimoireDataを直接指定する
     */
    public GrimoireBase(Item.Properties properties, GrimoireData data) {
        super(properties, data);
    }

    /**
     * 好きにこの魔本に記載する魔法を決定（GrimoireDataをMagicDBから生成する）
     */
    public GrimoireBase(Item.Properties properties, MagicDB magic) {
        // magic must not be null. Its id and difficulty are read once here into a new
        // GrimoireData.
        super(properties, new GrimoireData(magic.getId(), magic.getDifficulty()));
    }

}
