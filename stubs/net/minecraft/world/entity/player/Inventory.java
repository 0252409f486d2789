// Stand-in for Minecraft's player Inventory: 36 slots, 4 armour, offhand, selected slot.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final List<ItemStack> f_35974_ = slots(36), f_35975_ = slots(4), f_35976_ = slots(1), items = f_35974_;
    public int f_35977_;
    public final Player f_35978_;

    public Inventory(Player player) { f_35978_ = player; }

    private static List<ItemStack> slots(int n) { return new ArrayList<>(Collections.nCopies(n, ItemStack.f_41583_)); }
    private List<ItemStack> part(int i) { return i < 36 ? f_35974_ : i < 40 ? f_35975_ : f_35976_; }
    private int local(int i) { return i < 36 ? i : i < 40 ? i - 36 : i - 40; }

    public int m_6643_() { return 41; }
    public ItemStack m_8020_(int i) { return part(i).get(local(i)); }
    public void m_6836_(int i, ItemStack stack) { part(i).set(local(i), stack); }

    /**
     * Unlike the game's inventory, a partial merge with no free slot returns false, creative
     * leftovers aren't voided, and the selected slot isn't tried first.
     */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        for (ItemStack s : f_35974_) {
            if (!s.m_41619_() && ItemStack.m_150942_(s, stack)) {
                int n = Math.min(stack.m_41613_(), s.m_41741_() - s.m_41613_());
                s.m_41769_(n);
                stack.m_41774_(n);
                if (stack.m_41619_()) return true;
            }
        }
        for (int i = 0; i < 36; i++) {
            if (f_35974_.get(i).m_41619_()) {
                f_35974_.set(i, stack.m_41777_());
                stack.m_41764_(0);
                return true;
            }
        }
        return false;
    }
}
