/*
 * Maps each wand gem name to the item that supplies it, two from ModItems and three from the base
 * game, with NONE as the fallback. Lookup by name and by stack works as in the color enum, so
 * unknown input gives NONE.
 */
package net.jalnovik.frieren_re.item.wand;

import java.util.Objects;

import net.jalnovik.frieren_re.item.ModItems;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public enum WandGem {

    NONE("none",ItemStack.f_41583_.m_41720_()),

    RUBY("ruby", ModItems.RUBY.get()),
    SAPPHIRE("sapphire", ModItems.SAPPHIRE.get()),
    EMERALD("emerald", Items.f_42616_),
    AMETHYST("amethyst",Items.f_151049_),
    DIAMOND("diamond",Items.f_42415_);

    private final String name;
    private final Item item;

    WandGem(String name,Item item) {
        this.name = name;
        this.item = item;
    }

    public String getName() {
        return name;
    }

    public boolean isNone() {
        return getName() == "none";
    }

    /**
     * Exact match through Objects.equals, so a null or unknown name falls back to NONE.
     */
    public static WandGem getType(String val) {
        for (WandGem db : values()) {
            if (Objects.equals(db.name, val)) {
                return db;
            }
        }
        return NONE;
    }

    /**
     * Returns false early when m_41619_ is true; otherwise returns true on the first gem whose
     * item matches the stack.
     */
    public static boolean isIncludeItem(ItemStack stack) {
        if (stack.m_41619_()) return false;
        for (WandGem db : values()) {
            if (stack.m_150930_(db.item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks identity with ItemStack.f_41583_ first, then returns the name of the first matching
     * gem in declaration order; no match gives NONE's name.
     */
    public static String getNameFromItem(ItemStack stack) {
        if (stack == ItemStack.f_41583_) return NONE.name;
        for (WandGem db : values()) {
            if (stack.m_150930_(db.item)) {
                return db.name;
            }
        }
        return NONE.name;
    }
}
