/*
 * Container for the wand crafting table, with two tabs of table slots above the player inventory.
 * Tab A has seven slots over the block entity's tab A inventory: a blueprint slot, tagged
 * material, coloring and gem slots, and a take-only output. Tab B has four slots over its tab B
 * inventory: head, grip or built-in part, tail, and a finished wand. Every table slot's m_5857_
 * also requires its own m_6659_ to be true. Button ids 0 and 1 switch currentTab, and ids 100–102
 * run the block entity's craft, combine and disassemble actions. The 11 table slots come first at
 * indices 0–10, and m_7648_ relies on that.
 */
package net.jalnovik.frieren_re.gui.menu;

import java.util.ArrayList;
import java.util.List;

import net.jalnovik.frieren_re.block.entity.WandCraftingTableBlockEntity;
import net.jalnovik.frieren_re.gui.widget.SwitchableOutputSlot;
import net.jalnovik.frieren_re.gui.widget.SwitchableSlot;
import net.jalnovik.frieren_re.item.ModItems;
import net.jalnovik.frieren_re.tag.ModItemTags;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public class WandCraftingTableMenu extends AbstractContainerMenu {
    private final WandCraftingTableBlockEntity blockEntity;
    private final ContainerLevelAccess access;

    /**
     * Action button ids handled by m_6366_; ids 0 and 1 are already used there for tab selection.
     */
    private static final int BUTTON_CRAFT = 100;
    private static final int BUTTON_COMBINE = 101;
    private static final int BUTTON_DISASSEMBLE = 102;

    /**
     * Each list keeps one tab's slots in the order they were added. Slots built with trailing
     * argument 0 go to tabASlots, and those built with 1 go to tabBSlots.
     */
    private final List<Slot> tabASlots = new ArrayList<>();
    private final List<Slot> tabBSlots = new ArrayList<>();
    /**
     * Standalone int holding the selected tab.
     */
    private final DataSlot currentTab = DataSlot.m_39401_();

    public WandCraftingTableMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
        this(id, inv, inv.f_35978_.m_9236_().m_7702_(extraData.m_130135_()));
        // currentTab is registered and set to tab 0 only after the delegated constructor has added
        // every slot.
        this.m_38895_(this.currentTab);
        this.currentTab.m_6422_(0);
    }

    public WandCraftingTableMenu(int id, Inventory inv, BlockEntity entity) {
        super(ModMenus.WAND_CRAFTING_TABLE_MENU.get(), id);
        // Any other block entity, including null at that position, is rejected with
        // IllegalStateException before any slot is built.
        if (entity instanceof WandCraftingTableBlockEntity) {
            this.blockEntity = (WandCraftingTableBlockEntity) entity;
            this.access = ContainerLevelAccess.m_39289_(blockEntity.m_58904_(), blockEntity.m_58899_());
        } else {
            throw new IllegalStateException("Incorrect block entity class passed!");
        }

        //方块容器
        tabASlots.add(this.m_38897_(new SwitchableSlot(this, blockEntity.getTabAInventory(),
                0, 9, 7, 0){
            @Override
            public boolean m_5857_(ItemStack stack) {
                // Slot 0 takes only a wand blueprint. As in every table slot here, m_6659_ must
                // also be true, so the slot rejects stacks while it is inactive.
                return stack.m_150930_(ModItems.WAND_BLUEPRINT.get()) && m_6659_();
            }
        }));
        tabASlots.add(this.m_38897_(new SwitchableSlot(this, blockEntity.getTabAInventory(),
                1, 9, 35, 0){
            @Override
            public boolean m_5857_(ItemStack stack) {
                // Slots 1 and 4 take WAND_MAT-tagged items, and slots 2 and 5 take WAND_COL-tagged
                // items, forming two identical pairs at y 35 and y 80.
                return stack.m_204117_(ModItemTags.WAND_MAT) && m_6659_();
            }
        }));
        tabASlots.add(this.m_38897_(new SwitchableSlot(this, blockEntity.getTabAInventory(),
                2, 27, 35, 0){
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_204117_(ModItemTags.WAND_COL) && m_6659_();
            }})
        );
        tabASlots.add(this.m_38897_(new SwitchableSlot(this, blockEntity.getTabAInventory(),
                3, 9, 58, 0){
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_204117_(ModItemTags.WAND_GEM) && m_6659_();
            }
        }));
        tabASlots.add(this.m_38897_(new SwitchableSlot(this, blockEntity.getTabAInventory(),
                4, 9, 80, 0){
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_204117_(ModItemTags.WAND_MAT) && m_6659_();
            }
        }));
        tabASlots.add(this.m_38897_(new SwitchableSlot(this, blockEntity.getTabAInventory(),
                5, 27, 80, 0){
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_204117_(ModItemTags.WAND_COL) && m_6659_();
            }
        }));
        tabASlots.add(this.m_38897_(new SwitchableOutputSlot(this, blockEntity, blockEntity.getTabAInventory(), 6,
                169, 7, 0){
            @Override
            public boolean m_5857_(ItemStack stack) {
                // Output slot 6 at (169, 7) never accepts a placed stack; items only leave it.
                return false;
            }
        }));

        //零件
        tabBSlots.add(this.m_38897_(new SwitchableOutputSlot(this, blockEntity, blockEntity.getTabBInventory(),
                0, 49,17, 1) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                // Head slot: a WAND_HEAD fits only while slot 1 holds no built-in part and the
                // finished-wand slot 3 is empty.
                return stack.m_150930_(ModItems.WAND_HEAD.get()) &&
                        !blockEntity.getTabBInventory().getStackInSlot(1).m_150930_(ModItems.WAND_BUILT_IN.get()) &&
                        m_6659_() && blockEntity.getTabBInventory().getStackInSlot(3).m_41619_();
            }
        }));
        tabBSlots.add(this.m_38897_(new SwitchableOutputSlot(this, blockEntity, blockEntity.getTabBInventory(),
                1, 49,42, 1) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                // Slot 1 takes a grip, or a built-in part only when head slot 0 and tail slot 2
                // are both empty; either way slot 3 must be empty. Together with the head and tail
                // rules, a built-in part excludes a head or tail whichever is placed first.
                return (stack.m_150930_(ModItems.WAND_GRIP.get()) ||
                        (stack.m_150930_(ModItems.WAND_BUILT_IN.get()) && blockEntity.getTabBInventory().getStackInSlot(0).m_41619_() &&
                                blockEntity.getTabBInventory().getStackInSlot(2).m_41619_())) &&
                        m_6659_() && blockEntity.getTabBInventory().getStackInSlot(3).m_41619_();
            }
        }));
        tabBSlots.add(this.m_38897_(new SwitchableOutputSlot(this, blockEntity, blockEntity.getTabBInventory(),
                2, 49,67, 1) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                // The tail slot follows the same rules as the head slot.
                return stack.m_150930_(ModItems.WAND_TAIL.get()) &&
                        !blockEntity.getTabBInventory().getStackInSlot(1).m_150930_(ModItems.WAND_BUILT_IN.get()) &&
                        m_6659_() && blockEntity.getTabBInventory().getStackInSlot(3).m_41619_();
            }
        }));

        //魔法道具
        tabBSlots.add(this.m_38897_(new SwitchableOutputSlot(this, blockEntity, blockEntity.getTabBInventory(),
                3, 122,42, 1) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                // Slot 3 takes a WAND or ONE_HAND_WAND only while at least one of slots 0–2 is
                // empty. With a head and grip placed and the tail slot empty, a wand still fits;
                // with all three filled it is refused. Since the part slots require slot 3 to be
                // empty, placing items never leaves a full part set and a wand together.
                return (stack.m_150930_(ModItems.WAND.get()) || stack.m_150930_(ModItems.ONE_HAND_WAND.get())) &&
                        m_6659_() && (blockEntity.getTabBInventory().getStackInSlot(0).m_41619_() ||
                        blockEntity.getTabBInventory().getStackInSlot(1).m_41619_() ||
                        blockEntity.getTabBInventory().getStackInSlot(2).m_41619_());
            }
        }));

        //背包格子
        for (int si = 0; si < 3; ++si) {
            for (int sj = 0; sj < 9; ++sj) {
                // Player slots follow the 11 table slots, so the main rows are menu indices 11–37
                // and the hotbar is 38–46.
                this.m_38897_(new Slot(inv, sj + (si + 1) * 9, 13 + 14 + sj * 18, 83 + 18 + si * 18));
            }
        }

        //快捷格子
        for (int si = 0; si < 9; ++si) {
            this.m_38897_(new Slot(inv, si, 13 + 14 + si * 18, 159));
        }
    }

    public WandCraftingTableBlockEntity getBlockEntity() {
        return this.blockEntity;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        // Only a filled slot whose m_6659_ is true can be shift-moved; any other slot yields an
        // empty stack.
        if (slot.m_6657_() && slot.m_6659_()) {
            ItemStack stack = slot.m_7993_();
            ItemStack copy = stack.m_41777_();

            // 7 tab A slots plus 4 tab B slots give 11; changing either tab's slot count must
            // update this value.
            int containerSlots = 11; // 容器格子总数
            if (index < containerSlots) {
                // A table stack goes into the player slots from 11 to the end; the true flag fills
                // from the last slot backward, so the hotbar comes first.
                if (!this.m_38903_(stack, containerSlots, this.f_38839_.size(), true)) {
                    return ItemStack.f_41583_;
                }
            } else {
                // A player stack goes into table slots 0–10, and each slot's placement rule limits
                // where it can land.
                if (!this.m_38903_(stack, 0, containerSlots, false)) {
                    return ItemStack.f_41583_;
                }
            }

            // A fully moved stack empties the slot explicitly; a partial move only marks the slot
            // as changed.
            if (stack.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }
            slot.m_142406_(player, stack);

            return copy;
        }

        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6366_(Player player, int id) {
        if (id == 0 || id == 1) {
            // The button id is stored directly as the tab number.
            this.currentTab.m_6422_(id);
            return true;
        }
        if (id == BUTTON_CRAFT) {
            blockEntity.craftPart();
            return true;
        }
        if (id == BUTTON_COMBINE) {
            blockEntity.combineItems();
            return true;
        }
        if (id == BUTTON_DISASSEMBLE) {
            blockEntity.disassembleItem();
            return true;
        }
        // Each handled id returns true to accept the click; any other id falls through to the
        // default handling.
        return super.m_6366_(player, id);
    }

    @Override
    public boolean m_6875_(Player player) {
        // The block to match is read from the block entity's current state on every call, not
        // fixed to one block type.
        return m_38889_(this.access, player, this.blockEntity.m_58900_().m_60734_());
    }

    public int getCurrentTab() {
        return this.currentTab.m_6501_();
    }

    public void setCurrentTab(int tab) {
        // Any int is stored here; only 0 and 1 come through the button path.
        this.currentTab.m_6422_(tab);
    }
}
