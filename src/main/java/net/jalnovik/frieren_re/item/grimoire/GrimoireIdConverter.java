/*
 * Builds grimoire item stacks by writing a grimoire_id into the NBT of a new GRIMOIRE stack. An id
 * can be given directly, or looked up from a magicId and variant through GrimoireDB. Any id that
 * is out of range or not found becomes 0.
 */
package net.jalnovik.frieren_re.item.grimoire;

import net.jalnovik.frieren_re.item.ModItems;
import net.minecraft.world.item.ItemStack;

public class GrimoireIdConverter {

    public static ItemStack getItemStackFromGrimoireId(int id) {
        // GrimoireId(追加される度に、GrimoireDBのGRIMOIRE_NUMを更新)からGrimoire Itemを生成
        ItemStack grimoire = new ItemStack(ModItems.GRIMOIRE.get());
        // Only the upper bound is checked, so 36 or more becomes 0, while a negative id is stored
        // unchanged.
        if(id < GrimoireDB.GRIMOIRE_NUM) {
            grimoire.m_41784_().m_128405_("grimoire_id", id);
        }
        else {
            grimoire.m_41784_().m_128405_("grimoire_id", 0); // error
        }
        return grimoire;
    }

    public static ItemStack getItemStackFromMagicId(int id, int type) {
        // MagicID, 分岐の種類(0 ~: typeID)からGrimoire Itemを生成
        ItemStack grimoire = new ItemStack(ModItems.GRIMOIRE.get());
        grimoire.m_41784_().m_128405_("grimoire_id", MagicIdToGrimoireId(id, type)); // 見つからなければ 0 (error)
        return grimoire;
    }

    public static int MagicIdToGrimoireId(int id, int type) {
        GrimoireDB db = GrimoireDB.SfromMagicId(id, type);
        // 0 here cannot be told apart from a real match on GRIMOIRE_BASE, whose grimoireId is also
        // 0.
        return db != null ? db.getGrimoireId() : 0;
    }
}
