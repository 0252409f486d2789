/*
 * Maps each wand color name to the item that supplies it: base-game items plus three ingots from
 * ModItems. getType and getNameFromItem turn names and stacks into colors, and both fall back to
 * NONE when nothing matches. isIncludeItem tells whether a stack is any listed item.
 */
package net.jalnovik.frieren_re.item.wand;

import java.util.Objects;

import net.jalnovik.frieren_re.item.ModItems;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public enum WandColor {

    /**
     * NONE carries the item of ItemStack.f_41583_, the same stack that getNameFromItem checks
     * first.
     */
    NONE("none",ItemStack.f_41583_.m_41720_()),

    CYAN("cyan", Items.f_42492_),
    RED("red",Items.f_42497_),
    BLUE("blue",Items.f_42494_),
    BROWN("brown",Items.f_42495_),
    GRAY("gray",Items.f_42490_),
    PINK("pink",Items.f_42489_),
    ORANGE("orange",Items.f_42536_),
    PURPLE("purple",Items.f_42493_),
    YELLOW("yellow",Items.f_42539_),
    GREEN("green",Items.f_42496_),
    BLACK("black",Items.f_42498_),
    WHITE("white",Items.f_42535_),
    IRON("iron",Items.f_42416_),
    GOLD("gold",Items.f_42417_),
    COPPER("copper",Items.f_151052_),

    SILVER("silver", ModItems.SILVER_INGOT.get()),
    BRASS("brass", ModItems.BRASS_INGOT.get()),
    ZINC("zinc", ModItems.ZINC_INGOT.get()),

    NETHERITE("netherite",Items.f_42419_),
    LEATHER("leather",Items.f_42454_);

    private final String name;
    private final Item item;

    WandColor(String name,Item item) {
        this.name = name;
        this.item = item;
    }

    public String getName() {
        return name;
    }

    public boolean hasColor() {
        return this != NONE;
    }

    /**
     * Exact, case-sensitive match through Objects.equals, so a null or unknown name gives NONE.
     */
    public static WandColor getType(String val) {
        for (WandColor db : values()) {
            if (Objects.equals(db.name, val)) {
                return db;
            }
        }
        return NONE;
    }

    /**
     * Returns false early when m_41619_ is true; otherwise returns true on the first color whose
     * item matches, NONE included.
     */
    public static boolean isIncludeItem(ItemStack stack) {
        if (stack.m_41619_()) return false;
        for (WandColor db : values()) {
            if (stack.m_150930_(db.item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares by reference with ItemStack.f_41583_ before scanning; after that the first color in
     * declaration order whose item matches wins.
     */
    public static String getNameFromItem(ItemStack stack) {
        if (stack == ItemStack.f_41583_) return NONE.name;
        for (WandColor db : values()) {
            if (stack.m_150930_(db.item)) {
                return db.name;
            }
        }
        return NONE.name;
    }
}
