/*
 * Holds the inventories and logic of a wand crafting table block. Tab A turns a blueprint in slot
 * 0 and material stacks in slots 1–5 into one wand part in slot 6. Tab B either joins head, grip
 * and tail parts from slots 0–2 into a wand in slot 3, or splits a wand in slot 3 back into parts
 * in slots 0–2. Each public action (craftPart, consumeTabAInputs, combineItems, disassembleItem)
 * first runs a private check that returns null on any failure, then edits the handlers. The edits
 * are followed by a change mark and a block update to the client. Both inventories are saved to
 * and loaded from NBT under separate keys, and only Tab A is exposed as an item-handler
 * capability.
 */
package net.jalnovik.frieren_re.block.entity;

import javax.annotation.Nullable;

import net.jalnovik.frieren_re.gui.menu.WandCraftingTableMenu;
import net.jalnovik.frieren_re.init.ModBlockEntities;
import net.jalnovik.frieren_re.item.ModItems;
import net.jalnovik.frieren_re.item.wand.WandColor;
import net.jalnovik.frieren_re.item.wand.WandGem;
import net.jalnovik.frieren_re.item.wand.WandItem;
import net.jalnovik.frieren_re.item.wand.WandMaterial;
import net.jalnovik.frieren_re.item.wand.WandPartCustomType;
import net.jalnovik.frieren_re.item.wand.WandPartRegistry;
import net.jalnovik.frieren_re.item.wand.WandPartType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * 杖制作台方块实体。
 * <p>实现 {@link GeoBlockEntity} 以支持 GeckoLib 动画，
 * 实现 {@link MenuProvider} 以提供制作台 GUI。
 * </p>
 */
public class WandCraftingTableBlockEntity extends BlockEntity implements GeoBlockEntity, MenuProvider {
    private static final Logger LOGGER = LoggerFactory.getLogger(WandCraftingTableBlockEntity.class);
    // ==================== 物品栏定义 ====================
    /**
     * Tab A 物品存储槽。
     * <p><b>槽位布局（共 7 格）：</b></p>
     * <ul>
     *   <li><b>0</b> - Blueprint（蓝图输入）：放入蓝图物品</li>
     *   <li><b>1</b> - Main Material（材质输入）：放入部件主材质物品</li>
     *   <li><b>2</b> - Main Color（颜色输入）：放入部件主颜色物品</li>
     *   <li><b>3</b> - Main Gem（宝石输入）：放入部件主宝石物品</li>
     *   <li><b>4</b> - Sub Material（子材质输入）：放入子部件材质物品</li>
     *   <li><b>5</b> - Sub Color（子颜色输入）：放入子部件颜色物品</li>
     *   <li><b>6</b> - Result（制作结果）：输出组装完成的部件物品，仅从槽中取出</li>
     * </ul>
     * <p>槽位 6 通过 isItemValid 禁止手动放入，
     * 仅由制作逻辑自动填充 {@link #craftPart()}。</p>
     */
    private final ItemStackHandler tabAInventory = new ItemStackHandler(7) { // 杖部件合成 物品存储
        // Every slot change in Tab A marks the block entity changed, so the inventory is written
        // out on the next save.
        @Override
        protected void onContentsChanged(int slot) {
            m_6596_(); // 当物品存储改变时，标记方块实体为已改变
        }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            // Only blocks insertion through the handler's validity check; craftPart fills slot 6
            // with setStackInSlot, which does not consult isItemValid.
            if (slot == 6) { // 结果槽位不允许手动放入物品
                return false;
            }
            return true;
        }
    };
    /**
     * Tab B 物品存储槽。
     * <p><b>槽位布局（共 4 格）：</b></p>
     * <ul>
     *   <li><b>0</b> - Part 1：放入杖头（Head）部件物品</li>
     *   <li><b>1</b> - Part 2：放入杖柄（Handle）部件物品</li>
     *   <li><b>2</b> - Part 3：放入杖尾（Tail）部件物品</li>
     *   <li><b>3</b> - Result（组合结果）：输出组装完成的完整法杖，也可放入已有法杖进行部件拆分</li>
     * </ul>
     * <p>Tab B 支持双向操作：</p>
     * <ul>
     *   <li><b>组装</b>：前 3 格放入部件 → 合成完整法杖输出到槽 3</li>
     *   <li><b>拆分</b>：将法杖放入槽 3 → 拆分为部件输出到槽 0-2</li>
     * </ul>
     */
    private final ItemStackHandler tabBInventory = new ItemStackHandler(4) { // Wand Part Assembly Storage
        // Unlike Tab A, every Tab B slot, including result slot 3, accepts any item, because a
        // wand placed in slot 3 is the input for disassembly.
        @Override
        protected void onContentsChanged(int slot) {
            m_6596_();
        }
    };

    /**
     * Lazy wrappers handed out through getCapability; both are invalidated together in
     * invalidateCaps.
     */
    private LazyOptional<IItemHandler> tabAHandler = LazyOptional.of(() -> tabAInventory);
    private LazyOptional<IItemHandler> tabBHandler = LazyOptional.of(() -> tabBInventory);

    // ==================== GeckoLib 动画缓存 ====================
    /** GeckoLib 动画实例缓存 */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);


    /**
     * 构造杖制作台方块实体。
     *
     * @param pPos 方块位置
     * @param pBlockState 方块状态
     */
    public WandCraftingTableBlockEntity(BlockPos pPos, BlockState pBlockState) {
        // The block entity type comes from the registry object, so this constructor can only run
        // after that registration has completed.
        super(ModBlockEntities.WAND_CRAFTING_TABLE.get(), pPos, pBlockState);
    }


    @Override
    public @Nullable AbstractContainerMenu m_7208_(int id, Inventory playerInventory, Player player) {
        // The menu receives this block entity, which gives it access to both item handlers through
        // the getters below.
        return new WandCraftingTableMenu(id, playerInventory, this);
    }

    /**
     * 获取 Tab A 物品栏。
     *
     * @return Tab A 的 {@link ItemStackHandler}
     */
    public ItemStackHandler getTabAInventory() {
        return this.tabAInventory;
    }

    /**
     * 获取 Tab B 物品栏。
     *
     * @return Tab B 的 {@link ItemStackHandler}
     */
    public ItemStackHandler getTabBInventory() {
        return this.tabBInventory;
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // Every side gets the same Tab A handler, so hoppers and pipes can reach slots 0–6 but
        // never Tab B; tabBHandler is never returned here.
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            // 这里返回 tabA 作为默认
            return tabAHandler.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // The Tab A and Tab B handler wrappers are invalidated after the superclass, so any holder
        // of either handler sees it as no longer present.
        tabAHandler.invalidate();
        tabBHandler.invalidate();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Each handler is stored as its own compound under a fixed key; loading below must read
        // the same two keys.
        tag.m_128365_("TabAInventory", tabAInventory.serializeNBT());
        tag.m_128365_("TabBInventory", tabBInventory.serializeNBT());
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Reads back the keys written in the save method above; a key that is absent yields an
        // empty compound rather than null.
        tabAInventory.deserializeNBT(tag.m_128469_("TabAInventory"));
        tabBInventory.deserializeNBT(tag.m_128469_("TabBInventory"));
    }

    /**
     * 掉落所有内部物品。
     * <p>将 Tab A 和 Tab B 所有槽位的物品
     * 作为实体物品掉落到世界中。</p>
     */
    public void drops() {
        // Without a level there is nowhere to spawn items, so nothing drops. Each non-empty stack
        // from both tabs, all eleven slots, is spawned at the block's corner coordinates.
        if (this.f_58857_ != null) {
            for (int i = 0; i < tabAInventory.getSlots(); i++) {
                ItemStack stack = tabAInventory.getStackInSlot(i);
                if (!stack.m_41619_()) {
                    Containers.m_18992_(this.f_58857_, this.f_58858_.m_123341_(), this.f_58858_.m_123342_(), this.f_58858_.m_123343_(), stack);
                }
            }
            for (int i = 0; i < tabBInventory.getSlots(); i++) {
                ItemStack stack = tabBInventory.getStackInSlot(i);
                if (!stack.m_41619_()) {
                    Containers.m_18992_(this.f_58857_, this.f_58858_.m_123341_(), this.f_58858_.m_123342_(), this.f_58858_.m_123343_(), stack);
                }
            }
        }
    }

    /**
     * 合成部件逻辑。
     * <p>读取 Tab A 槽位 0 的蓝图数据和槽位 1-5 的材料输入，
     * 验证合法性后生成对应部件并放入结果槽位 6。</p>
     * <p><b>输入槽位说明：</b></p>
     * <ul>
     *   <li><b>槽 0</b>：蓝图物品（NBT 中含 PartType、PartID、mat、col、gem、sub_mat、sub_col 等字段）</li>
     *   <li><b>槽 1</b>：主材质 → 数量对应蓝图 mat 值</li>
     *   <li><b>槽 2</b>：主颜色 → 数量对应蓝图 col 值</li>
     *   <li><b>槽 3</b>：主宝石 → 数量对应蓝图 gem 值（仅 Head/BuiltIn）</li>
     *   <li><b>槽 4</b>：子材质 → 数量对应蓝图 sub_mat 值</li>
     *   <li><b>槽 5</b>：子颜色 → 数量对应蓝图 sub_col 值</li>
     * </ul>
     * <p><b>验证规则：</b></p>
     * <ul>
     *   <li>蓝图槽不能为空</li>
     *   <li>材质槽（槽 1）不能为空</li>
     *   <li>材质必须可用于该部件 Part ID（检查禁止列表）</li>
     *   <li>材质物品数量必须 ≥ 蓝图要求的 mat 值</li>
     *   <li>颜色、宝石、子材质/子颜色：未放入或数量不足时忽略（BuiltIn 使用 NONE）</li>
     *   <li>结果槽必须为空或与预期产物相同</li>
     * </ul>
     * <p>合成成功后，结果槽数量 +1。</p>
     */
    public void craftPart() {
        ItemStack result = calculateCraftResult();
        if (result == null) return;

        // Only one part is added per call: the new stack is the computed result with its count set
        // to the current slot 6 count plus one. For example, 2 matching parts already in slot 6
        // become 3. An empty slot 6 has count 0, so the first craft gives 1.
        tabAInventory.setStackInSlot(6, result.m_255036_(tabAInventory.getStackInSlot(6).m_41613_() + 1));
        // Slots 1–5 are not touched here; taking the inputs is the separate consumeTabAInputs
        // call.
        m_6596_();

        // The update is sent only when a level is attached, so a detached entity still gets the
        // slot change but no client notification.
        if (this.f_58857_ != null) {
            // 通知客户端更新
            this.f_58857_.m_7260_(this.f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    private ItemStack calculateCraftResult() {
        // out stays empty unless one of the four part-type branches below replaces it, and an
        // empty out fails the craft.
        ItemStack out = ItemStack.f_41583_;
        int i = 0;
        // --- 1. 检查蓝图和主材质 ---

        ItemStack blueprint = tabAInventory.getStackInSlot(0);
        // Each failure logs at debug level and returns null; craftPart treats null as "no craft"
        // and leaves every slot unchanged.
        if (blueprint.m_41619_()) { LOGGER.debug("Craft failed: Blueprint slot (0) is empty"); return null; }
        if (tabAInventory.getStackInSlot(1).m_41619_()) { LOGGER.debug("Craft failed: Main Material slot (1) is empty"); return null; } // 需要主材

        // The blueprint's data lives entirely in its tag, so a blueprint without a tag cannot
        // describe a part.
        CompoundTag tag = blueprint.m_41783_();
        if (tag == null) { LOGGER.debug("Craft failed: Blueprint has no NBT tag"); return null; }

        // --- 2. 解析蓝图 ---
        String partTypeStr = tag.m_128461_("PartType");
        String partId = tag.m_128461_("PartID");
        // The string is matched against each WandPartType's NBT key; a missing PartType reads as
        // an empty string and fails unless some type's key matches it.
        WandPartType partType = getWandPartTypeFromString(partTypeStr);

        if (partType == null) { LOGGER.debug("Craft failed: Invalid PartType string: {}", partTypeStr); return null; }

        // Required counts in input order: main material, color, gem, sub material, sub color.
        // Absent keys read as 0, so a blueprint without "gem" needs 0 gems.
        int[] necessarily = {
                tag.m_128451_("mat"),
                tag.m_128451_("col"),
                tag.m_128451_("gem"),
                tag.m_128451_("sub_mat"),
                tag.m_128451_("sub_col")
        };

        // --- 3. 读取输入物品 ---
        ItemStack[] input = new ItemStack[5];
        boolean[] itemCheck = new boolean[5];
        // input[k] is Tab A slot k+1, so input indices 0–4 map to slots 1–5. itemCheck[k] becomes
        // true only when that input is accepted and should be written to the part.
        for (i = 0; i < 5; i++) {
            input[i] = tabAInventory.getStackInSlot(i + 1);
            itemCheck[i] = false; // 默认为 false
        }

        // --- 4. 获取材质名称并验证 ---
        String mainMatName = WandMaterial.getNameFromItem(input[0]);
        // The sub-material name is read even when slot 4 is empty; it is only written out if
        // itemCheck[3] passes later. The banned-material check runs before the slot 1 item is
        // confirmed to be a material, so a banned name fails first.
        String subMatName = WandMaterial.getNameFromItem(input[3]);

        // 确保主材质未被禁用
        if (WandPartRegistry.isMaterialBanned(partType, partId, mainMatName)) {
            LOGGER.debug("Craft failed: Material '{}' is banned for part '{}' ({})", mainMatName, partId, partType);
            return null;
        }


        // --- 5. 创建输出物品 ---
        if (partType == WandPartType.HEAD) {
            // Each part type has its own item; a type with none of these four branches leaves out
            // empty and the craft fails just below.
            out = new ItemStack(ModItems.WAND_HEAD.get());
        } else if (partType == WandPartType.GRIP) {
            out = new ItemStack(ModItems.WAND_GRIP.get());
        } else if (partType == WandPartType.TAIL) {
            out = new ItemStack(ModItems.WAND_TAIL.get());
        } else if (partType == WandPartType.BUILT_IN) {
            out = new ItemStack(ModItems.WAND_BUILT_IN.get());
        }

        if (out.m_41619_()) {
            LOGGER.debug("Craft failed: Failed to create output ItemStack for type {}", partType);
            return null;
        }

        // 保存基础信息
        if (!partId.isEmpty()) {
            // An empty PartID is not written, so the part then has no PartID key at all.
            out.m_41784_().m_128359_("PartID", partId);
        }

        // --- 6. 检查所需材质数量并计算最终属性 ---
        if (WandMaterial.isIncludeItem(input[0])) {
            // The main material is the only mandatory input: it must be a material item with at
            // least the blueprint's mat count. For example, mat=3 with 2 items in slot 1 fails,
            // while 3 or more succeeds.
            itemCheck[0] = true;
            if (input[0].m_41613_() < necessarily[0]) { LOGGER.debug("Craft failed: Insufficient Main Material. Need {}, Has {}", necessarily[0], input[0].m_41613_()); return null; }

            // --- 检查可选/条件性材料（数量不足时忽略该材料） ---
            // 颜色 (索引 1)
            if (WandColor.isIncludeItem(input[1]) && input[1].m_41613_() >= necessarily[1]) {
                // Color is optional. A wrong item or too few leaves itemCheck[1] false, and the
                // part is then made without color instead of failing.
                itemCheck[1] = true;
            }

            // 宝石 (索引 2) - 仅 Head 和 BuiltIn 可用
            if ((partType == WandPartType.HEAD || partType == WandPartType.BUILT_IN) && WandGem.isIncludeItem(input[2])
                    && input[2].m_41613_() >= necessarily[2]) {
                // Gems are accepted only for HEAD and BUILT_IN parts; a gem placed for a GRIP or
                // TAIL is ignored, not rejected.
                itemCheck[2] = true;
            }

            // 子材质 (索引 3) - 仅当蓝图要求子材质时可用
            if (WandMaterial.isIncludeItem(input[3]) && input[3].m_41613_() >= necessarily[3] && necessarily[3] != 0) {
                // A sub material counts only when the blueprint asks for one (sub_mat not 0). The
                // sub color is tested only inside this branch, so it can never be accepted without
                // the sub material.
                itemCheck[3] = true;
                // 子颜色 (索引 4)
                if (WandColor.isIncludeItem(input[4]) && input[4].m_41613_() >= necessarily[4] && necessarily[3] != 0) {
                    itemCheck[4] = true;
                }
            }

            // --- 7. 写入 NBT 数据 ---
            if (partType == WandPartType.BUILT_IN) {
                // 特殊处理 BuiltIn
                WandMaterial mat = WandMaterial.getType(mainMatName);
                // For BUILT_IN every property becomes an enum value, with NONE for each optional
                // input that was not accepted, and is passed to WandItem helpers instead of raw
                // string tags.
                WandColor col = itemCheck[1] ? WandColor.getType(WandColor.getNameFromItem(input[1])) : WandColor.NONE;
                WandGem gem = itemCheck[2] ? WandGem.getType(WandGem.getNameFromItem(input[2])) : WandGem.NONE;
                WandMaterial subMat = itemCheck[3] ? WandMaterial.getType(subMatName) : WandMaterial.NONE;
                WandColor subCol = itemCheck[4] ? WandColor.getType(WandColor.getNameFromItem(input[4])) : WandColor.NONE;

                // PartID was already written as a plain tag above when non-empty; this also
                // records it through WandItem's own setter for the BUILT_IN slot.
                WandItem.setPartId(out, WandPartType.BUILT_IN, partId);
                WandItem.setPartInfo(out, WandPartType.BUILT_IN, mat, col, gem, subMat, subCol);
            } else {
                // 通用处理
                out.m_41784_().m_128359_("mat", mainMatName);
                // Other part types store plain string keys that WandCombine reads back: mat
                // always, and col, gem, sub_mat and sub_col only when accepted.
                if (itemCheck[1]) out.m_41784_().m_128359_("col", WandColor.getNameFromItem(input[1]));
                if (itemCheck[2]) out.m_41784_().m_128359_("gem", WandGem.getNameFromItem(input[2]));
                if (itemCheck[3]) {
                    out.m_41784_().m_128359_("sub_mat", subMatName);
                    if (itemCheck[4]) out.m_41784_().m_128359_("sub_col", WandColor.getNameFromItem(input[4]));
                }
            }

            // --- 8. 检查结果槽兼容性 ---
            if (!tabAInventory.getStackInSlot(6).m_41619_() && !ItemStack.m_150942_(out, tabAInventory.getStackInSlot(6))) {
                // The check runs after the tag is built, because compatibility with an occupied
                // slot 6 depends on the full tag. For example, a part of the same kind with a
                // different color blocks the craft.
                LOGGER.debug("Craft failed: Output slot (6) is blocked by a different item");
                return null;
            }

            return out;
        } else {
            // Reached when slot 1 is non-empty but is not a material item.
            LOGGER.debug("Craft failed: Item in slot 1 is not a valid WandMaterial or does not match requirements");
            return null;
        }
    }

    // 辅助方法：从字符串获取 WandPartType
    private WandPartType getWandPartTypeFromString(String typeStr) {
        // Linear search over all part types by NBT key; returns null when none matches, which both
        // callers treat as an invalid blueprint.
        for (WandPartType type : WandPartType.values()) {
            if (type.getNbtKey().equals(typeStr)) {
                return type;
            }
        }
        return null;
    }

    /**
     * 消耗 Tab A 槽位 1-5 的物品。
     * <p>根据蓝图中的数量要求
     * 从合成时用到的各输入槽中扣除相应数量的物品。</p>
     * <p>通过调用 {@link #shrinkSlotA(int, int)} 逐一扣除。</p>
     */
    public void consumeTabAInputs() {
        // Re-reads the blueprint instead of trusting a cached result, so the blueprint must still
        // be in slot 0 when this runs.
        CompoundTag tag = tabAInventory.getStackInSlot(0).m_41783_();
        if (tag == null) return;

        // Counts absent from the tag read as 0, and shrinkSlotA skips a 0 amount, so those slots
        // are left alone.
        int mat = tag.m_128451_("mat");
        int col = tag.m_128451_("col");
        int gem = tag.m_128451_("gem");
        int subMat = tag.m_128451_("sub_mat");
        int subCol = tag.m_128451_("sub_col");

        // 合成时被忽略的可选材料（种类不符、数量不足、握柄/杖尾的宝石）不消耗
        WandPartType partType = getWandPartTypeFromString(tag.m_128461_("PartType"));
        // input[k] here is Tab A slot k+2, one index off from the array in calculateCraftResult,
        // because the main material in slot 1 is handled separately.
        ItemStack[] input = {tabAInventory.getStackInSlot(2), tabAInventory.getStackInSlot(3), tabAInventory.getStackInSlot(4), tabAInventory.getStackInSlot(5)};
        // Each test mirrors the acceptance rule in calculateCraftResult, so only inputs that went
        // into the part are taken. For example, col=2 with a single dye in slot 2 gives col=0, and
        // the dye stays.
        if (!WandColor.isIncludeItem(input[0]) || input[0].m_41613_() < col) col = 0;
        // A gem for a GRIP or TAIL, or an unresolvable PartType (null), also leaves gems
        // untouched.
        if ((partType != WandPartType.HEAD && partType != WandPartType.BUILT_IN) || !WandGem.isIncludeItem(input[1]) || input[1].m_41613_() < gem) gem = 0;
        if (!WandMaterial.isIncludeItem(input[2]) || input[2].m_41613_() < subMat) subMat = 0;
        // The sub color depends on the sub material. If sub_mat was 0 or not accepted, subMat is
        // already 0 here and no sub color is taken, matching the nested check in crafting.
        if (subMat == 0 || !WandColor.isIncludeItem(input[3]) || input[3].m_41613_() < subCol) subCol = 0;

        // The main material is taken in full without re-checking; crafting already required at
        // least mat items in slot 1.
        shrinkSlotA(1, mat);
        shrinkSlotA(2, col);
        shrinkSlotA(3, gem);
        shrinkSlotA(4, subMat);
        shrinkSlotA(5, subCol);

        // The shrinks edit stacks in place and do not pass through setStackInSlot, so this
        // explicit mark is what records the change.
        m_6596_();
    }


    /**
     * 按指定数量缩减 Tab A 中某个槽位的物品数量。
     * <p>如果数量 ≤ 0，直接返回，不做任何操作。</p>
     *
     * @param slot 槽位索引
     * @param amount 要扣除的数量
     */
    private void shrinkSlotA(int slot, int amount) {
        // A zero or negative amount does nothing, which is how skipped optional inputs are left
        // alone.
        if (amount <= 0) return;

        // 直接修改槽位中的物品栈引用
        ItemStack stack = tabAInventory.getStackInSlot(slot);
        // The handler returns its stored stack, so shrinking it changes the slot directly without
        // firing onContentsChanged.
        stack.m_41774_(amount);
    }

    /**
     * 清空 Tab A（部件合成栏）的结果槽（槽位 6）。
     */
    public void clearResultSlotA() {
        // Replaces slot 6 through the handler, so onContentsChanged fires and marks the entity
        // changed.
        tabAInventory.setStackInSlot(6, ItemStack.f_41583_); // 清空结果槽
    }

    /**
     * 清空 Tab B（组装栏）中指定槽位。
     * <p>将 Tab B 的指定槽位替换为空 {@link ItemStack}。</p>
     *
     * @param i 槽位索引
     */
    public void clearResultSlotB(int i) {
        // No bounds check here; i must be 0–3 or the handler rejects the index.
        tabBInventory.setStackInSlot(i, ItemStack.f_41583_); // 清空指定槽
    }

    /**
     * 按指定数量缩减 Tab B 中某个槽位的物品数量。
     * <p>如果数量 ≤ 0，直接返回，不做任何操作。</p>
     *
     * @param slot 槽位索引
     * @param amount 要扣除的数量
     */
    private void shrinkSlotB(int slot, int amount) {
        if (amount <= 0) return;

        // 直接修改槽位中的物品栈引用
        ItemStack stack = tabBInventory.getStackInSlot(slot);
        // Shrinks the stored Tab B stack in place, the same as shrinkSlotA; callers must mark the
        // change themselves.
        stack.m_41774_(amount);
    }


    /**
     * 组装部件到完整法杖。
     * <p>调用 {@link #WandCombine()} 计算组合结果，并将结果放入
     * Tab B 槽位 3（Result 输出槽）。</p>
     * <p>组装流程与拆分（{@link #disassembleItem()}）相反：
     * Tab B 槽位 0-2 的部件 → 组合为完整法杖 → 输出到槽位 3。</p>
     * <p>组装成功后，槽位 0-2 中每个非空部件各消耗 1 个。</p>
     */
    public void combineItems() {
        // WandCombine already requires slot 3 to be empty, so the result placed below is always a
        // single new wand.
        ItemStack result = WandCombine();
        if (result == null) return;

        // A copy is stored so the slot does not share the stack object returned by WandCombine.
        tabBInventory.setStackInSlot(3, result.m_41777_());

        // Takes one from every non-empty part slot. That covers the lone BUILT_IN case as well as
        // head, grip and tail, because WandCombine allows only the parts it uses to be present.
        for (int i = 0; i < 3; i++) {
            if (!tabBInventory.getStackInSlot(i).m_41619_()) {
                shrinkSlotB(i, 1);
            }
        }

        // Needed because the part shrinks above bypass onContentsChanged.
        m_6596_();

        if (this.f_58857_ != null) {
            // 通知客户端更新
            this.f_58857_.m_7260_(this.f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    // ==================== 核心逻辑 ====================
    /**
     * 组合法杖部件。
     * <p>从 Tab B 槽位 0-2 读取 头（Head）、柄（Handle）、尾（Tail）部件，
     * 验证兼容性后组合为一根完整法杖，写入其 NBT 数据。</p>
     * <p><b>验证规则：</b></p>
     * <ul>
     *   <li>若只放入一个 BuiltIn 部件，则直接组合为一体式法杖</li>
     *   <li>否则槽 1（Handle）必须为杖柄部件</li>
     *   <li>槽 0（Head）与槽 2（Tail）是否必需，取决于柄部件在 {@link WandPartRegistry} 中的插槽配置</li>
     *   <li>结果槽（槽 3）必须为空</li>
     * </ul>
     *
     * @return 组合好的法杖物品，组合失败返回 null
     */
    private ItemStack WandCombine() {
        ItemStack out = ItemStack.f_41583_;

        // --- 1. 获取输入 ---
        ItemStack gripStack = tabBInventory.getStackInSlot(1); // 原始部件

        // Counts non-empty part slots; singlePart ends as the last non-empty one, which is the
        // lone part when the count is 1.
        int partCount = 0;
        ItemStack singlePart = ItemStack.f_41583_;

        // Checks all three part slots, so a lone BUILT_IN part may sit in any of slots 0, 1 or 2.
        for (int i = 0; i < 3; i++) {
            if (!tabBInventory.getStackInSlot(i).m_41619_()) {
                partCount++;
                singlePart = tabBInventory.getStackInSlot(i);
            }
        }

        // A lone BUILT_IN makes a one-piece wand. A lone part of any other kind falls through to
        // the grip checks, where it fails unless it is a grip whose sockets need neither head nor
        // tail.
        if (partCount == 1) {
            if (singlePart.m_150930_(ModItems.WAND_BUILT_IN.get())) {
                // Slot 3 must be empty, the same rule the grip path checks later.
                if (!tabBInventory.getStackInSlot(3).m_41619_()) { LOGGER.debug("Combine failed: Output slot (3) is not empty"); return null; }
                out = new ItemStack(ModItems.WAND.get());
                CompoundTag partTag = singlePart.m_41783_();
                if (partTag == null) { LOGGER.debug("Combine failed: Built-in part has no NBT"); return null; }

                // Part tag keys are moved to the wand's BUILT_IN keys. The material is always
                // copied; color, gem and sub material only when non-empty, and sub color only when
                // a sub material exists.
                out.m_41784_().m_128359_(WandPartType.BUILT_IN.getNbtKey(), partTag.m_128461_(WandPartType.BUILT_IN.getNbtKey()));
                out.m_41784_().m_128359_(WandPartCustomType.BUILT_IN_MATERIAL.getNBTkey(),
                        partTag.m_128461_(WandPartCustomType.BUILT_IN_MATERIAL.getNBTkey()));
                String value = partTag.m_128461_(WandPartCustomType.BUILT_IN_COLOR.getNBTkey());
                if (!value.isEmpty()) out.m_41784_().m_128359_(WandPartCustomType.BUILT_IN_COLOR.getNBTkey(), value);
                value = partTag.m_128461_(WandPartCustomType.BUILT_IN_GEM.getNBTkey());
                if (!value.isEmpty()) out.m_41784_().m_128359_(WandPartCustomType.BUILT_IN_GEM.getNBTkey(), value);
                value = partTag.m_128461_(WandPartCustomType.BUILT_IN_SUB_MATERIAL.getNBTkey());
                if (!value.isEmpty()) {
                    out.m_41784_().m_128359_(WandPartCustomType.BUILT_IN_SUB_MATERIAL.getNBTkey(), value);
                    value = partTag.m_128461_(WandPartCustomType.BUILT_IN_SUB_COLOR.getNBTkey());
                    if (!value.isEmpty()) out.m_41784_().m_128359_(WandPartCustomType.BUILT_IN_SUB_COLOR.getNBTkey(), value);
                }

                return out;
            }
        }
        // From here the grip in slot 1 decides the layout; anything other than a grip part there
        // fails the combine.
        if (gripStack.m_41619_()) { LOGGER.debug("Combine failed: No Grip in slot 1 (and not a valid 1-item Built-in combine)"); return null; }
        if (!gripStack.m_150930_(ModItems.WAND_GRIP.get())) { LOGGER.debug("Combine failed: Item in slot 1 is not a Grip part"); return null; }

        CompoundTag gripTag = gripStack.m_41783_();
        if (gripTag == null) { LOGGER.debug("Combine failed: Grip part has no NBT"); return null; }

        String gripId = gripTag.m_128461_("PartID");
        // The grip's registry sockets decide which neighbours are required. For example, a grip
        // with a head socket and no tail socket needs slot 0 filled and slot 2 empty.
        boolean needsHead = WandPartRegistry.hasSocket(gripId, WandPartType.HEAD);
        boolean needsTail = WandPartRegistry.hasSocket(gripId, WandPartType.TAIL);

        ItemStack headStack = tabBInventory.getStackInSlot(0);
        ItemStack tailStack = tabBInventory.getStackInSlot(2);

        // Each socket must match exactly: a missing required part fails, and so does an extra part
        // in a slot the grip has no socket for.
        if (needsHead && headStack.m_41619_()) { LOGGER.debug("Combine failed: Head is required for Grip '{}' but missing", gripId); return null; }
        if (!needsHead && !headStack.m_41619_()) { LOGGER.debug("Combine failed: Head is NOT allowed for Grip '{}' but present", gripId); return null; }

        if (needsTail && tailStack.m_41619_()) { LOGGER.debug("Combine failed: Tail is required for Grip '{}' but missing", gripId); return null; }
        if (!needsTail && !tailStack.m_41619_()) { LOGGER.debug("Combine failed: Tail is NOT allowed for Grip '{}' but present", gripId); return null; }

        // Checked last, after every part rule, so the part errors are logged ahead of this one.
        if (!tabBInventory.getStackInSlot(3).m_41619_()) { LOGGER.debug("Combine failed: Output slot (3) is not empty"); return null; }

        out = new ItemStack(ModItems.WAND.get());

        if (needsHead) {
            // Head keys "PartID", "mat", "col", "gem", "sub_mat" and "sub_col" are moved to the
            // wand's HEAD keys; sub color is copied only if a sub material is present.
            out.m_41784_().m_128359_(WandPartType.HEAD.getNbtKey(), headStack.m_41783_().m_128461_("PartID"));
            out.m_41784_().m_128359_(WandPartCustomType.HEAD_MATERIAL.getNBTkey(), headStack.m_41783_().m_128461_("mat"));
            String value = headStack.m_41783_().m_128461_("col");
            if (!value.isEmpty()) out.m_41784_().m_128359_(WandPartCustomType.HEAD_COLOR.getNBTkey(), value);
            value = headStack.m_41783_().m_128461_("gem");
            if (!value.isEmpty()) out.m_41784_().m_128359_(WandPartCustomType.HEAD_GEM.getNBTkey(), value);
            value = headStack.m_41783_().m_128461_("sub_mat");
            if (!value.isEmpty()) {
                out.m_41784_().m_128359_(WandPartCustomType.HEAD_SUB_MATERIAL.getNBTkey(), value);
                value = headStack.m_41783_().m_128461_("sub_col");
                if (!value.isEmpty()) out.m_41784_().m_128359_(WandPartCustomType.HEAD_SUB_COLOR.getNBTkey(), value);
            }
        }

        // The grip is always written, with no gem key, as parts other than HEAD and BUILT_IN never
        // carry gems.
        out.m_41784_().m_128359_(WandPartType.GRIP.getNbtKey(), gripId);
        out.m_41784_().m_128359_(WandPartCustomType.GRIP_MATERIAL.getNBTkey(), gripStack.m_41783_().m_128461_("mat"));
        String value = gripStack.m_41783_().m_128461_("col");
        if (!value.isEmpty()) out.m_41784_().m_128359_(WandPartCustomType.GRIP_COLOR.getNBTkey(), value);
        value = gripStack.m_41783_().m_128461_("sub_mat");
        if (!value.isEmpty()) {
            out.m_41784_().m_128359_(WandPartCustomType.GRIP_SUB_MATERIAL.getNBTkey(), value);
            value = gripStack.m_41783_().m_128461_("sub_col");
            if (!value.isEmpty()) out.m_41784_().m_128359_(WandPartCustomType.GRIP_SUB_COLOR.getNBTkey(), value);
        }


        // The tail is handled like the grip, without a gem; it is skipped entirely when the grip
        // has no tail socket.
        if (needsTail) {
            out.m_41784_().m_128359_(WandPartType.TAIL.getNbtKey(), tailStack.m_41783_().m_128461_("PartID"));
            out.m_41784_().m_128359_(WandPartCustomType.TAIL_MATERIAL.getNBTkey(), tailStack.m_41783_().m_128461_("mat"));
            value = tailStack.m_41783_().m_128461_("col");
            if (!value.isEmpty()) out.m_41784_().m_128359_(WandPartCustomType.TAIL_COLOR.getNBTkey(), value);
            value = tailStack.m_41783_().m_128461_("sub_mat");
            if (!value.isEmpty()) {
                out.m_41784_().m_128359_(WandPartCustomType.TAIL_SUB_MATERIAL.getNBTkey(), value);
                value = tailStack.m_41783_().m_128461_("sub_col");
                if (!value.isEmpty()) out.m_41784_().m_128359_(WandPartCustomType.TAIL_SUB_COLOR.getNBTkey(), value);
            }
        }

        // The wand stack has the default count of one; the caller copies it into slot 3.
        return out;
    }

    /**
     * 拆分法杖为部件。
     * <p>调用 {@link #WandPartDisassemble()} 计算拆分结果，并将结果放入
     * Tab B 槽位 0-2（输出槽 Head、Handle、Tail）。</p>
     * <p>拆分流程与组装（{@link #combineItems()}）相反：
     * Tab B 槽位 3 的法杖 → 拆分为部件 → 输出到槽位 0-2 → 消耗槽 3 的法杖。</p>
     */
    public void disassembleItem() {
        // A null result leaves slots 0–3 unchanged, including the wand in slot 3.
        ItemStack[] result = WandPartDisassemble();
        if (result == null) return;

        for (int i = 0; i < 3; i++) {
            // All three slots are overwritten, empty stacks included; WandPartDisassemble only
            // succeeds when they were already empty.
            tabBInventory.setStackInSlot(i, result[i].m_41777_());
        }

        // Takes only one wand from slot 3, so a stack of several wands is split one per call.
        shrinkSlotB(3 , 1);

        m_6596_();

        if (this.f_58857_ != null) {
            // 通知客户端更新
            this.f_58857_.m_7260_(this.f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    /**
     * 拆分法杖为三个独立部件。
     * <p>从 Tab B 槽位 3 读取法杖的 NBT 数据，将其拆分为 头（Head）、柄（Handle）、尾（Tail）三个独立物品。</p>
     * <p><b>拆分结果：</b></p>
     * <ul>
     *   <li><b>BuiltIn</b>：一体式法杖只拆出一个 BuiltIn 部件，放在 Handle 位置</li>
     *   <li><b>Head</b>：包含法杖记录的杖头 PartID、材质、颜色、宝石、子材质信息；法杖无杖头时为空</li>
     *   <li><b>Handle</b>：包含法杖记录的杖柄 PartID、材质、颜色、子材质信息</li>
     *   <li><b>Tail</b>：包含法杖记录的杖尾信息；法杖无杖尾时为空</li>
     * </ul>
     *
     * @return 三个部件的数组 [Head, Handle, Tail]，拆分失败返回 null
     */
    private ItemStack[] WandPartDisassemble() {
        ItemStack[] out = new ItemStack[3];
        for (int i = 0; i < 3; i++) {
            out[i] = ItemStack.f_41583_;
        }

        // All three output slots must be empty first, so disassembly never overwrites or merges
        // with existing parts.
        for (int i = 0; i < 3; i++) {
            if (!tabBInventory.getStackInSlot(i).m_41619_()) {
                LOGGER.debug("Disassemble failed: Output slot {} is not empty", i); return null;
            }
        }

        // Any item with a tag is accepted here; the part keys found in that tag decide what is
        // produced.
        ItemStack item = tabBInventory.getStackInSlot(3);
        if (item.m_41619_()) { LOGGER.debug("Disassemble failed: Input slot (3) is empty"); return null; }

        CompoundTag tag = item.m_41783_();
        if (tag == null) { LOGGER.debug("Disassemble failed: Wand item has no NBT"); return null; }

        // The BUILT_IN key takes priority: a wand carrying it yields only the built-in part in the
        // middle slot, and any head, grip or tail keys are ignored.
        if (tag.m_128441_(WandPartType.BUILT_IN.getNbtKey())) {
            ItemStack builtInPart = new ItemStack(ModItems.WAND_BUILT_IN.get());
            builtInPart.m_41784_().m_128359_("PartID", tag.m_128461_(WandPartType.BUILT_IN.getNbtKey()));
            // The part ID is both written as the "PartID" tag and passed to WandItem's setter,
            // matching how calculateCraftResult builds a BUILT_IN part.
            WandItem.setPartId(builtInPart, WandPartType.BUILT_IN, tag.m_128461_(WandPartType.BUILT_IN.getNbtKey()));

            builtInPart.m_41784_().m_128359_(WandPartCustomType.BUILT_IN_MATERIAL.getNBTkey(),
                    tag.m_128461_(WandPartCustomType.BUILT_IN_MATERIAL.getNBTkey()));
            String value = tag.m_128461_(WandPartCustomType.BUILT_IN_COLOR.getNBTkey());
            if (!value.isEmpty()) builtInPart.m_41784_().m_128359_(WandPartCustomType.BUILT_IN_COLOR.getNBTkey(), value);
            value = tag.m_128461_(WandPartCustomType.BUILT_IN_GEM.getNBTkey());
            if (!value.isEmpty()) builtInPart.m_41784_().m_128359_(WandPartCustomType.BUILT_IN_GEM.getNBTkey(), value);
            value = tag.m_128461_(WandPartCustomType.BUILT_IN_SUB_MATERIAL.getNBTkey());
            if (!value.isEmpty()) {
                builtInPart.m_41784_().m_128359_(WandPartCustomType.BUILT_IN_SUB_MATERIAL.getNBTkey(), value);
                value = tag.m_128461_(WandPartCustomType.BUILT_IN_SUB_COLOR.getNBTkey());
                if (!value.isEmpty()) builtInPart.m_41784_().m_128359_(WandPartCustomType.BUILT_IN_SUB_COLOR.getNBTkey(), value);
            }

            // Output index 1 becomes Tab B slot 1, the grip position; slots 0 and 2 stay empty.
            out[1] = builtInPart;
            return out;
        }

        // A head is made only when the key is present and non-empty, reversing WandCombine's key
        // mapping back to "PartID", "mat", "col" and so on. Unlike combining, sub color is copied
        // here even without a sub material.
        if ((tag.m_128441_(WandPartType.HEAD.getNbtKey())) && (!tag.m_128461_(WandPartType.HEAD.getNbtKey()).isEmpty())) {
            out[0] = new ItemStack(ModItems.WAND_HEAD.get());
            out[0].m_41784_().m_128359_("PartID", tag.m_128461_(WandPartType.HEAD.getNbtKey()));
            out[0].m_41784_().m_128359_("mat", tag.m_128461_(WandPartCustomType.HEAD_MATERIAL.getNBTkey()));
            String value = tag.m_128461_(WandPartCustomType.HEAD_COLOR.getNBTkey());
            if (!value.isEmpty()) out[0].m_41784_().m_128359_("col", value);
            value = tag.m_128461_(WandPartCustomType.HEAD_GEM.getNBTkey());
            if (!value.isEmpty()) out[0].m_41784_().m_128359_("gem", value);
            value = tag.m_128461_(WandPartCustomType.HEAD_SUB_MATERIAL.getNBTkey());
            if (!value.isEmpty()) out[0].m_41784_().m_128359_("sub_mat", value);
            value = tag.m_128461_(WandPartCustomType.HEAD_SUB_COLOR.getNBTkey());
            if (!value.isEmpty()) out[0].m_41784_().m_128359_("sub_col", value);
        } else {
            out[0] = ItemStack.f_41583_;
            LOGGER.info("Disassemble: No Grip tag found on composite wand");
        }
        // The grip needs only the key to be present, so an empty grip ID still produces a grip
        // part with an empty "PartID".
        if (tag.m_128441_(WandPartType.GRIP.getNbtKey())) {
            out[1] = new ItemStack(ModItems.WAND_GRIP.get());
            out[1].m_41784_().m_128359_("PartID", tag.m_128461_(WandPartType.GRIP.getNbtKey()));
            out[1].m_41784_().m_128359_("mat", tag.m_128461_(WandPartCustomType.GRIP_MATERIAL.getNBTkey()));
            String value = tag.m_128461_(WandPartCustomType.GRIP_COLOR.getNBTkey());
            if (!value.isEmpty()) out[1].m_41784_().m_128359_("col", value);
            value = tag.m_128461_(WandPartCustomType.GRIP_SUB_MATERIAL.getNBTkey());
            if (!value.isEmpty()) out[1].m_41784_().m_128359_("sub_mat", value);
            value = tag.m_128461_(WandPartCustomType.GRIP_SUB_COLOR.getNBTkey());
            if (!value.isEmpty()) out[1].m_41784_().m_128359_("sub_col", value);
        } else {
            out[1] = ItemStack.f_41583_;
        }
        // A wand built from a grip without a tail socket has no TAIL key, so slot 2 stays empty.
        if ((tag.m_128441_(WandPartType.TAIL.getNbtKey())) && (!tag.m_128461_(WandPartType.TAIL.getNbtKey()).isEmpty())) {
            out[2] = new ItemStack(ModItems.WAND_TAIL.get());
            out[2].m_41784_().m_128359_("PartID", tag.m_128461_(WandPartType.TAIL.getNbtKey()));
            out[2].m_41784_().m_128359_("mat", tag.m_128461_(WandPartCustomType.TAIL_MATERIAL.getNBTkey()));
            String value = tag.m_128461_(WandPartCustomType.TAIL_COLOR.getNBTkey());
            if (!value.isEmpty()) out[2].m_41784_().m_128359_("col", value);
            value = tag.m_128461_(WandPartCustomType.TAIL_SUB_MATERIAL.getNBTkey());
            if (!value.isEmpty()) out[2].m_41784_().m_128359_("sub_mat", value);
            value = tag.m_128461_(WandPartCustomType.TAIL_SUB_COLOR.getNBTkey());
            if (!value.isEmpty()) out[2].m_41784_().m_128359_("sub_col", value);
        } else {
            out[2] = ItemStack.f_41583_;
        }

        return out;
    }


    /**
     * 方块实体的 Ticker 方法。
     * <p>客户端直接返回；服务端当前不执行任何操作。</p>
     *
     * @param level 世界
     * @param pos 方块位置
     * @param state 方块状态
     * @param blockEntity 方块实体
     */
    public static void tick(Level level, BlockPos pos, BlockState state,
                            WandCraftingTableBlockEntity blockEntity) {
        // Returns early on the client; the server side falls through and does nothing either.
        if (level.f_46443_) {
            return;
        };
    }

    /**
     * 注册 GeckoLib 动画控制器。
     * <p>当前不注册任何控制器。</p>
     *
     * @param controllerRegistrar 控制器注册器
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {}

    /**
     * 获取 GeckoLib 动画实例缓存。
     *
     * @return 动画实例缓存
     */
    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public Component m_5446_() {
        // Literal, untranslated text used as the menu title.
        return Component.m_237113_("wand_crafting_table");
    }
}
