/*
 * A container menu for a 27-slot bag item held in one hand; the contents live in the bag stack's
 * own NBT under "Inventory". On opening, it reads that tag into an ItemStackHandler. It then adds
 * 27 bag slots, 27 main-inventory slots and 9 hotbar slots, in that order, as menu slots 0 to 26,
 * 27 to 53 and 54 to 62. Any change the handler reports, and every shift-click, writes the whole
 * handler back into the tag. Clicks on the bag stack itself are dropped.
 */
package net.jalnovik.frieren_re.gui.menu;

import java.util.HashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

public class MagicTravelBagInventoryGUIMenu extends AbstractContainerMenu {
    /**
     * Static, so one map is shared by every open menu of this type for every player.
     */
    public final static HashMap<String, Object> guistate = new HashMap<>();
    public final Level world;
    public final Player entity;
    /**
     * Copied from the BlockPos read at construction.
     */
    public int x, y, z;

    private static final int BAG_SLOT_COUNT = 27;
    // バッグの中身：バッグ自身のタグ "Inventory" に保存
    private final ItemStack bag;
    /**
     * Each content change reported for any slot rewrites the full Inventory tag through save().
     */
    private final ItemStackHandler bagInventory = new ItemStackHandler(BAG_SLOT_COUNT) {
        @Override
        protected void onContentsChanged(int slot) {
            save();
        }
    };

    public MagicTravelBagInventoryGUIMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
        // Reads a BlockPos and then one byte; 0 selects the main hand and any other value the off
        // hand, so the sender must write them in that order.
        this(id, inv, extraData.m_130135_(), extraData.readByte() == 0 ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND);
    }

    public MagicTravelBagInventoryGUIMenu(int id, Inventory inv, BlockPos pos, InteractionHand hand) {
        super(ModMenus.MAGIC_TRAVEL_BAG_INVENTORY_GUI.get(), id);
        this.entity = inv.f_35978_;
        this.world = inv.f_35978_.m_9236_();
        this.x = pos.m_123341_();
        this.y = pos.m_123342_();
        this.z = pos.m_123343_();
        // Keeps the very stack in the chosen hand, not a copy; save() writes into it and m_150399_
        // matches it by == identity.
        this.bag = entity.m_21120_(hand);
        // With no tag the handler keeps its 27 empty slots.
        if (bag.m_41783_() != null) {
            bagInventory.deserializeNBT(bag.m_41783_().m_128469_("Inventory"));
        }

        //バッグの格子
        for (int si = 0; si < 3; ++si) {
            for (int sj = 0; sj < 9; ++sj) {
                // Handler index is column + row * 9, with 18 pixels per cell: row 1, column 2 is
                // index 11 at x 63, y 38.
                this.m_38897_(new SlotItemHandler(bagInventory, sj + si * 9, 27 + sj * 18, 20 + si * 18));
            }
        }

        //背包格子
        for (int si = 0; si < 3; ++si) {
            for (int sj = 0; sj < 9; ++sj) {
                // Uses player inventory indices 9 to 35, skipping the hotbar's 0 to 8 added below.
                this.m_38897_(new Slot(inv, sj + (si + 1) * 9, 27 + sj * 18, 119 + si * 18));
            }
        }

        //快捷格子
        for (int si = 0; si < 9; ++si) {
            this.m_38897_(new Slot(inv, si, 27 + si * 18, 177));
        }
    }

    /**
     * Overwrites the previous Inventory tag with a serialized form of all 27 slots.
     */
    private void save() {
        bag.m_41784_().m_128365_("Inventory", bagInventory.serializeNBT());
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        // The copy keeps the stack as it was before the move, and that copy is what is returned.
        ItemStack copy = stack.m_41777_();

        // A bag slot (index under 27) moves into menu slots 27 up to the slot count, which is 63.
        // A player slot moves into bag slots 0 to 26. If nothing moves, the empty stack is
        // returned.
        if (index < BAG_SLOT_COUNT) {
            if (!this.m_38903_(stack, BAG_SLOT_COUNT, this.f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else if (!this.m_38903_(stack, 0, BAG_SLOT_COUNT, false)) {
            return ItemStack.f_41583_;
        }

        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        // 既存のスタックに重ねた分も保存する
        save();
        return copy;
    }

    // バッグ自身は動かせない（自分の中に入れたり、手から離したりしないように）
    @Override
    public void m_150399_(int slotId, int button, ClickType type, Player player) {
        // Negative slot ids skip the lookup, since get() would fail on them.
        if (slotId >= 0 && this.f_38839_.get(slotId).m_7993_() == bag) return;
        // For SWAP, button is used as a player inventory index; if that slot holds the bag, the
        // swap is refused as well.
        if (type == ClickType.SWAP && player.m_150109_().m_8020_(button) == bag) return;
        super.m_150399_(slotId, button, type, player);
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }
}
