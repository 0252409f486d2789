// Stand-in for Minecraft's AbstractContainerMenu: a menu's slots and data slots, stack moving between slot ranges, button clicks.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    @Nullable private final MenuType<?> menuType;
    public final int f_38840_;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> m_6772_() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    /**
     * The slot's index is not set here, while the game gives each added slot its position in the
     * list as its index.
     */
    protected Slot m_38897_(Slot slot) {
        f_38839_.add(slot);
        return slot;
    }

    protected DataSlot m_38895_(DataSlot slot) {
        dataSlots.add(slot);
        return slot;
    }

    protected void m_38884_(ContainerData data) {
        for (int i = 0; i < data.m_6499_(); i++) m_38895_(DataSlot.m_39406_(data, i));
    }

    public void m_7511_(int id, int value) { dataSlots.get(id).m_6422_(value); }

    // What broadcastChanges sends the client's copy of this menu: the value of each data slot.
    public void sendDataTo(AbstractContainerMenu client) {
        for (int i = 0; i < dataSlots.size(); i++) client.m_7511_(i, dataSlots.get(i).m_6501_());
    }

    protected static void m_38869_(Container container, int minSize) {
        if (container.m_6643_() < minSize) throw new IllegalArgumentException("Container size " + container.m_6643_() + " is smaller than expected " + minSize);
    }

    protected static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) {
        return access.m_6721_((level, pos) -> level.m_8055_(pos).m_60713_(block)
                && player.m_20238_(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5)) <= 64.0).orElse(true);
    }

    private ItemStack carried = ItemStack.f_41583_;

    public ItemStack m_142621_() { return carried; }

    // A click on a slot: PICKUP takes the slot's stack into the cursor (the slot's onTake follows) or puts the cursor's stack in; QUICK_MOVE shift-moves it;
    // SWAP (a number key) trades it with the stack in the player's inventory slot `button`, if the slot takes that stack.
    public void m_150399_(int slotId, int button, ClickType type, Player player) {
        Slot slot = f_38839_.get(slotId);
        // Quick-move calls m_7648_ once here, while the game repeats it as long as it returns a
        // stack and the slot still holds that item.
        if (type == ClickType.QUICK_MOVE) { m_7648_(player, slotId); return; }
        if (type == ClickType.SWAP) {
            ItemStack held = player.m_150109_().m_8020_(button);
            if (!held.m_41619_() && !slot.m_5857_(held)) return;
            player.m_150109_().m_6836_(button, slot.m_7993_());
            slot.m_5852_(held);
            return;
        }
        // Clicks here ignore the mouse button and move only whole stacks, so nothing happens when
        // both the cursor and the slot hold items, while the game merges or swaps them and a
        // right-click splits a stack in half.
        if (carried.m_41619_()) {
            if (!slot.m_6657_()) return;
            carried = slot.m_6201_(slot.m_7993_().m_41613_());
            slot.m_142406_(player, carried);
        } else if (slot.m_7993_().m_41619_() && slot.m_5857_(carried)) {
            slot.m_5852_(carried);
            carried = ItemStack.f_41583_;
        }
    }

    public abstract ItemStack m_7648_(Player player, int index);

    public abstract boolean m_6875_(Player player);

    public boolean m_6366_(Player player, int id) { return false; }

    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.m_41753_()) {
            for (int i = reverse ? end - 1 : start; !stack.m_41619_() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
                Slot slot = f_38839_.get(i);
                ItemStack target = slot.m_7993_();
                if (target.m_41619_() || !ItemStack.m_150942_(stack, target)) continue;
                int max = slot.m_5866_(stack), sum = target.m_41613_() + stack.m_41613_();
                if (sum <= max) {
                    stack.m_41764_(0);
                    target.m_41764_(sum);
                } else if (target.m_41613_() < max) {
                    stack.m_41774_(max - target.m_41613_());
                    target.m_41764_(max);
                } else continue;
                slot.m_6654_();
                moved = true;
            }
        }
        for (int i = reverse ? end - 1 : start; !stack.m_41619_() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
            Slot slot = f_38839_.get(i);
            if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                slot.m_5852_(stack.m_41620_(Math.min(stack.m_41613_(), slot.m_5866_(stack))));
                return true;
            }
        }
        return moved;
    }
}
