/*
 * Keeps a two-way registry between items and (MagicDB, level) pairs: register writes both maps
 * together, and each lookup reads one side. Overloads without a level use level 0.
 */
package net.jalnovik.frieren_re.custom.mana;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;

public class MagicManager {
    private static final Map<Item, IdAndLv> ItoIL = new HashMap<>();
    private static final Map<IdAndLv, Item> ILtoI = new HashMap<>();

    public static void register(Item item, MagicDB id, int level) {
        IdAndLv entry = new IdAndLv(id, level);
        ItoIL.put(item, entry);
        ILtoI.put(entry, item);
    }

    public static void register(Item item, MagicDB id) {
        IdAndLv entry = new IdAndLv(id, 0);
        ItoIL.put(item, entry);
        ILtoI.put(entry, item);
    }


    public static Item getItemFromId(MagicDB id, int level) {
        // A fresh IdAndLv matches the stored key because records compare by their components;
        // returns null if nothing was registered for that pair.
        return ILtoI.get(new IdAndLv(id, level));
    }

    public static Item getItemFromId(MagicDB id) {
        return ILtoI.get(new IdAndLv(id, 0));
    }

    public static MagicDB getIdFromItem(Item item) {
        // The item must already be registered, otherwise get returns null and source.id() throws
        // NullPointerException.
        IdAndLv source = ItoIL.get(item);
        return source.id();
    }

    public static int getLvFromItem(Item item) {
        IdAndLv source = ItoIL.get(item);
        return source.level();
    }

}
