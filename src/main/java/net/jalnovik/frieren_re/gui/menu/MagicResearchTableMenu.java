/*
 * Container for the magic research table. It adds the player's 36 inventory slots first, then the
 * block entity's two item-handler slots, and reads crafting progress from a two-value
 * ContainerData registered through m_38884_. The four-argument constructor takes the block entity
 * and data directly. The buffer constructor looks up the block entity at a position read from the
 * buffer and makes a fresh SimpleContainerData(2). m_7648_ depends on the slot order: indices 0–35
 * are the player and 36–37 the table.
 */
package net.jalnovik.frieren_re.gui.menu;

import net.jalnovik.frieren_re.block.ModBlocks;
import net.jalnovik.frieren_re.block.entity.MagicResearchTableBlockEntity;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.SlotItemHandler;

import org.jetbrains.annotations.NotNull;

public class MagicResearchTableMenu extends AbstractContainerMenu {
    public final MagicResearchTableBlockEntity blockEntity;

    private final Level level;
    private final ContainerData data;

    /**
     * The table's two slots come after the 36 player slots, so in this menu they sit at indices 36
     * and 37.
     */
    private static final int TE_INVENTORY_FIRST_SLOT_INDEX = 0;
    private static final int TE_INVENTORY_SLOT_COUNT = 2;

    private static final int VANILLA_SLOT_COUNT = 36;
    private static final int VANILLA_FIRST_SLOT_INDEX = 0;
    private static final int TE_INVENTORY_END_SLOT_INDEX = 2;

    public MagicResearchTableMenu(int pContainerId, Inventory inv, BlockEntity entity, ContainerData data) {
        super(ModMenus.MAGIC_RESEARCH_TABLE_MENU.get(), pContainerId);
        m_38869_(inv, 2);
        // A block entity of another type throws ClassCastException here; a null one passes the
        // cast and fails later at getCapability.
        blockEntity = ((MagicResearchTableBlockEntity) entity);
        this.level = inv.f_35978_.m_9236_();
        this.data = data;

        //背包格子
        for (int si = 0; si < 3; ++si) {
            for (int sj = 0; sj < 9; ++sj) {
                // Rows hold inventory indices 9–35. For example, row si=1, column sj=2 is
                // inventory index 20, drawn at (27 + 36, 101 + 18) = (63, 119).
                this.m_38897_(new Slot(inv, sj + (si + 1) * 9, 13 + 14 + sj * 18, 83 + 18 + si * 18));
            }
        }

        //快捷格子
        for (int si = 0; si < 9; ++si) {
            // Hotbar indices 0–8 reuse the main grid's x positions on one row at y 159, so menu
            // indices 27–35 are the hotbar.
            this.m_38897_(new Slot(inv, si, 13 + 14 + si * 18, 159));
        }

        //魔法终端
        blockEntity.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(iItemHandler -> {
            this.m_38897_(new SlotItemHandler(iItemHandler, 0, 45, 40));
            // Handler slot 1 refuses every stack through m_5857_, so it can only be taken from,
            // never filled by the player.
            this.m_38897_(new SlotItemHandler(iItemHandler, 1, 153, 40) {
                @Override
                public boolean m_5857_(@NotNull ItemStack stack) {
                    return false;
                }
            });
        });

        this.m_38884_(data);
    }

    public MagicResearchTableMenu(int pContainerId, Inventory inv, FriendlyByteBuf extraData) {
        this(pContainerId, inv, inv.f_35978_.m_9236_().m_7702_(extraData.m_130135_()), new SimpleContainerData(2));
    }

    public boolean isCrafting() {
        // Data index 0 holds progress; 0 means idle, and any positive value counts as crafting.
        return data.m_6413_(0) > 0;
    }

    public int getScaledProgress() {
        int progress = this.data.m_6413_(0);
        int maxProgress = this.data.m_6413_(1);
        int progressArrowSize = 26;

        // Scales progress onto a 26-pixel arrow: progress 50 of maximum 100 gives 50 * 26 / 100 =
        // 13. A maximum of 0 returns 0 instead of dividing by zero.
        return maxProgress != 0 && progress != 0 ? progress * progressArrowSize / maxProgress : 0;
    }

    @Override
    public @NotNull ItemStack m_7648_(Player playerIn, int pIndex) {
        Slot sourceSlot = f_38839_.get(pIndex);
        // An empty source slot has nothing to move, so an empty stack is returned.
        if (sourceSlot == null || !sourceSlot.m_6657_()) return ItemStack.f_41583_;
        ItemStack sourceStack = sourceSlot.m_7993_();
        // The copy keeps the stack as it was before merging and becomes the return value, while
        // sourceStack itself is shrunk by m_38903_.
        ItemStack copyOfSourceStack = sourceStack.m_41777_();

        // Check if the slot clicked is one of the vanilla container slots
        if (pIndex < VANILLA_FIRST_SLOT_INDEX + VANILLA_SLOT_COUNT) {
            // This is a vanilla container slot so merge the stack into the tile inventory
            if (!m_38903_(sourceStack, VANILLA_SLOT_COUNT,
                    VANILLA_SLOT_COUNT + TE_INVENTORY_SLOT_COUNT, false)) {
                return ItemStack.f_41583_;
            }
        } else if (pIndex < VANILLA_SLOT_COUNT + TE_INVENTORY_SLOT_COUNT) {
            // This is a TE slot so merge the stack into the players inventory
            if (!m_38903_(sourceStack, VANILLA_FIRST_SLOT_INDEX,
                    VANILLA_FIRST_SLOT_INDEX + VANILLA_SLOT_COUNT, false)) {
                return ItemStack.f_41583_;
            }
        } else {
            // Indices from 38 upward have no slot in this layout; they are logged and ignored.
            System.out.println("Invalid slotIndex:" + pIndex);
            return ItemStack.f_41583_;
        }
        // If stack size == 0 (the entire stack was moved) set slot contents to empty
        if (sourceStack.m_41613_() == 0) {
            sourceSlot.m_5852_(ItemStack.f_41583_);
        } else {
            sourceSlot.m_6654_();
        }
        sourceSlot.m_142406_(playerIn, sourceStack);
        return copyOfSourceStack;
    }

    @Override
    public boolean m_6875_(Player pPlayer) {
        // The menu stays valid only while the research table block is still at the block entity's
        // position in the level captured by the constructor.
        return m_38889_(ContainerLevelAccess.m_39289_(level, blockEntity.m_58899_()),
                pPlayer, ModBlocks.MAGIC_RESEARCH_TABLE.get());
    }
}
