/*
 * Turns an item in slot 0 into a result in slot 1 over repeated timed cycles, on each call to tick
 * that finds f_46443_ unset. While slot 0 holds a stack tagged "difficulty" and slot 1 can take
 * it, every maxProgress ticks lowers that difficulty by one, and at zero a copy marked "analyzed"
 * moves to slot 1. The menu reaches the slots through the item handler and the progress values
 * through a ContainerData. Other code reaches the slots through a Forge capability, which holds
 * the handler only after onLoad has run.
 */
package net.jalnovik.frieren_re.block.entity;

import net.jalnovik.frieren_re.gui.menu.MagicResearchTableMenu;
import net.jalnovik.frieren_re.init.ModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class MagicResearchTableBlockEntity extends BlockEntity implements GeoBlockEntity, MenuProvider {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Slot 0 is the input being researched and slot 1 receives finished results; any slot change
     * calls m_6596_ on this entity.
     */
    private final ItemStackHandler itemHandler = new ItemStackHandler(2) {
        @Override
        protected void onContentsChanged(int slot) {
            MagicResearchTableBlockEntity.this.m_6596_();
        }
    };

    private LazyOptional<IItemHandler> lazyItemHandler = LazyOptional.empty();

    protected final ContainerData data;
    private int progress = 0;
    private int maxProgress = 300;

    public MagicResearchTableBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(ModBlockEntities.MAGIC_RESEARCH_TABLE.get(), pPos, pBlockState);
        // Index 0 maps to progress and 1 to maxProgress; other indices read 0, writes to them are
        // ignored, and the reported count is 2.
        this.data = new ContainerData() {
            @Override
            public int m_6413_(int pIndex) {
                return switch (pIndex) {
                    case 0 -> MagicResearchTableBlockEntity.this.progress;
                    case 1 -> MagicResearchTableBlockEntity.this.maxProgress;
                    default -> 0;
                };
            }
            @Override
            public void m_8050_(int pIndex, int pValue) {
                switch (pIndex) {
                    case 0 -> MagicResearchTableBlockEntity.this.progress = pValue;
                    case 1 -> MagicResearchTableBlockEntity.this.maxProgress = pValue;
                }
            }
            @Override
            public int m_6499_() { return 2; }
        };
    }

    public void tick(Level level, BlockPos pos, BlockState state) {
        if (level.f_46443_) return;

        ItemStack inputStack = itemHandler.getStackInSlot(0);
        ItemStack outputStack = itemHandler.getStackInSlot(1);

        // Whenever this slot check or the "difficulty" check below fails, progress drops back to
        // 0, so a cycle completes only after maxProgress consecutive qualifying ticks.
        if (!inputStack.m_41619_() && (outputStack.m_41619_() || (outputStack.m_150930_(inputStack.m_41720_()) && outputStack.m_41613_() < outputStack.m_41741_()))) {

            if (inputStack.m_41782_() && inputStack.m_41783_().m_128441_("difficulty")) {
                progress++;

                // With maxProgress 300 and an item at difficulty 3, cycles lower it to 2, 1 and 0,
                // and the fourth cycle finishes it, so 1200 qualifying ticks in all.
                if (progress >= maxProgress) {
                    progress = 0;
                    CompoundTag nbt = inputStack.m_41783_();
                    int currentDifficulty = nbt.m_128451_("difficulty");

                    // Each completed cycle lowers the difficulty; the item is finished once it reaches zero
                    if (currentDifficulty > 0) {
                        nbt.m_128405_("difficulty", currentDifficulty - 1);
                    } else {
                        processFinishedItem(inputStack);
                    }
                    m_6596_();
                }
            } else {
                progress = 0;
            }
        } else {
            progress = 0;
        }
    }

    /**
     * Puts the result into an empty slot 1 or merges it with a matching stack there, and only then
     * takes one from the input. If slot 1 holds a non-matching stack, it returns with the input
     * untouched, so the item stays at difficulty 0 and is retried after the next cycle.
     */
    private void processFinishedItem(ItemStack inputStack) {
        ItemStack result = inputStack.m_41777_();
        result.m_41764_(1);

        CompoundTag resultTag = result.m_41784_();
        resultTag.m_128379_("analyzed", true);
        result.m_41751_(resultTag);

        ItemStack currentOutput = itemHandler.getStackInSlot(1);

        if (currentOutput.m_41619_()) {
            itemHandler.setStackInSlot(1, result);
        } else if (ItemStack.m_150942_(currentOutput, result)) {
            currentOutput.m_41769_(1);
        } else {
            return;
        }

        inputStack.m_41774_(1);
    }

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            // Yields an empty optional until onLoad has run, and an invalidated one after
            // invalidateCaps, whatever side is asked.
            return lazyItemHandler.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Replaces the empty placeholder, making the handler reachable through getCapability.
        lazyItemHandler = LazyOptional.of(() -> itemHandler);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        lazyItemHandler.invalidate();
    }

    @Override
    protected void m_183515_(CompoundTag pTag) {
        // Only the inventory and progress are written; maxProgress is not saved, so after reload
        // it is back to its initial 300 even if changed through data.
        pTag.m_128365_("inventory", itemHandler.serializeNBT());
        pTag.m_128405_("magic_table.progress", progress);

        super.m_183515_(pTag);
    }

    @Override
    public void m_142466_(CompoundTag pTag) {
        super.m_142466_(pTag);
        // Reads the same keys written above, so both methods must keep matching key names.
        itemHandler.deserializeNBT(pTag.m_128469_("inventory"));

        progress = pTag.m_128451_("magic_table.progress");
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.frieren.magic_research_table");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int pContainerId, Inventory pPlayerInventory, Player pPlayer) {
        // The menu receives this entity and the same data object, so its reads and writes through
        // data hit the live fields here.
        return new MagicResearchTableMenu(pContainerId, pPlayerInventory, this, this.data);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {}

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
