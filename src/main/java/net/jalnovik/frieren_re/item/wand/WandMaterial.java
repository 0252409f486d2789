/*
 * Maps wand material names and items to buff data. Each constant ties a lookup name, an item and a
 * MaterialBuffData together; getType resolves a stored name, while isIncludeItem and
 * getNameFromItem scan the constants in declaration order against a stack's item.
 */
package net.jalnovik.frieren_re.item.wand;

import java.util.Objects;

import net.jalnovik.frieren_re.item.ModItems;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

    public enum WandMaterial {
        /**
         * NONE takes its item from the ItemStack.f_41583_ constant and reuses the iron buff, so it
         * carries the same stats as IRON.
         */
        NONE("none", ItemStack.f_41583_.m_41720_(), MaterialBuffData.IRON),
        IRON("iron", Items.f_42416_, MaterialBuffData.IRON),
        GOLD("gold", Items.f_42417_, MaterialBuffData.GOLD),
        COPPER("copper", Items.f_151052_, MaterialBuffData.COPPER),
        SILVER("silver", ModItems.SILVER_INGOT.get(), MaterialBuffData.SILVER),
        BRASS("brass", ModItems.BRASS_INGOT.get(), MaterialBuffData.BRASS),
        NETHERITE("netherite", Items.f_42418_, MaterialBuffData.NETHERITE),
        WOOD("wood", Items.f_41837_, MaterialBuffData.WOOD);


        private final String name;
        private final Item item;
        private final MaterialBuffData buff;


        WandMaterial(String name, Item item, MaterialBuffData buff) {
            this.name = name;
            this.item = item;
            this.buff = buff;
        }

        /**
         * 获取材质的名字
         */
        public String getName() {
            return this.name;
        }

        // 通过名字找到类型
        public static WandMaterial getType(String val) {
            for (WandMaterial db : WandMaterial.values()) {
                if (Objects.equals(db.name, val)) return db;
            }
            // Any unmatched string, including null, falls back to SILVER rather than NONE.
            return SILVER;
        }

        // 检查物品是否是材料
        public static boolean isIncludeItem(ItemStack stack) {
            // A stack for which m_41619_ is true is never a material, even if its item matches a
            // constant.
            if (stack.m_41619_()) return false;
            for (WandMaterial db : WandMaterial.values()) {
                if (stack.m_150930_(db.item)) return true;
            }
            return false;
        }
        // 通过物品找到材料名称
        public static String getNameFromItem(ItemStack stack) {
            // This is an identity check on the shared constant, so only that exact instance takes
            // the shortcut; other stacks go through the loop.
            if (stack == ItemStack.f_41583_) return WandMaterial.NONE.name;
            // NONE is declared first, so a stack holding NONE's item yields "none" before any
            // later constant is tried.
            for (WandMaterial db : WandMaterial.values()) {
                if (stack.m_150930_(db.item)) return db.name;
            }
            return NONE.name;
        }

        public MaterialBuffData getBuff() {
            return buff;
        }
}
