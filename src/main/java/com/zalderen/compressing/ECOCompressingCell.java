/*
 * Implements an unlimited storage cell whose stock is a single counter, in base items, shared by
 * up to three item tiers. The first real insert builds the tier chain from the level's recipes
 * through CompressionUtil.setup. After that, only items equal to a tier, components included, are
 * accepted or extracted. Inserts add the count times the tier's factor, extracts remove whole
 * items found by integer division, and getAvailableStacks reports the same counter under each
 * tier's key. Every real change is written back to the cell stack's data component and the host is
 * told to save; emptying the counter resets the chain so another item can configure it.
 */
package com.zalderen.compressing;

import appeng.api.config.Actionable;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.KeyCounter;
import appeng.api.storage.cells.CellState;
import appeng.api.storage.cells.ISaveProvider;
import appeng.api.storage.cells.StorageCell;
import appeng.core.definitions.AEItems;

import cn.dancingsnow.neoecoae.api.IECOTier;
import cn.dancingsnow.neoecoae.api.storage.ECOCellType;
import cn.dancingsnow.neoecoae.api.storage.IECOStorageCell;
import cn.dancingsnow.neoecoae.items.ECOStorageCellItem;

import com.zalderen.ECComponents;

import java.util.List;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * ECO 压缩元件主逻辑。
 *
 * 元件内的三个层级共享一个以底物数量计量的总量。
 * 存入任意层级的物品时按其折算的底物数量增加总量，
 * 取出时按同样的比例扣减，因此可以用任意层级的物品存取同一份库存。
 */
public class ECOCompressingCell implements IECOStorageCell, StorageCell {

    private final ItemStack cellStack;
    private final ISaveProvider container;
    private final ECOStorageCellItem cellItem;
    private final boolean hasVoidUpgrade;

    /**
     * All cell state lives here: loadData fills it in the constructor and saveData mirrors it back
     * onto the stack.
     */
    private final Chain chain = new Chain();

    // ==================== 底物链 ====================

    private static final class Chain {
        final ItemStack[] tiers = {ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY};
        final int[] needed = {1, 1, 1};
        long amount = 0;
        boolean configured = false;

        /**
         * Matching uses item and components and skips empty tiers, so an EMPTY padding slot with
         * factor 0 is never picked and never divided by.
         */
        int findTier(ItemStack stack) {
            for (int i = 0; i < 3; i++) {
                if (!tiers[i].isEmpty() && ItemStack.isSameItemSameComponents(tiers[i], stack)) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Leaves the same state as CompressingCellData.empty().
         */
        void reset() {
            tiers[2] = tiers[1] = tiers[0] = ItemStack.EMPTY;
            needed[2] = needed[1] = needed[0] = 1;
            amount = 0;
            configured = false;
        }
    }

    /**
     * Without a level, only the offered item is set, as tier 0 with factor 1, and the other tiers
     * are left unchanged.
     */
    private void setupChain(ItemStack stack, IActionSource source) {
        Level level = levelFromSource(source);
        if (level != null) {
            List<CompressionUtil.TierResult> tiers = CompressionUtil.setup(level, stack);
            for (int i = 0; i < 3; i++) {
                chain.tiers[i] = tiers.get(i).item().copy();
                chain.needed[i] = tiers.get(i).needed();
            }
        } else {
            chain.tiers[0] = stack.copyWithCount(1);
            chain.needed[0] = 1;
        }
        chain.configured = true;
    }

    /**
     * A machine source that is a block entity is used first, then a player; any other source
     * yields null.
     */
    private static Level levelFromSource(IActionSource source) {
        if (source == null) return null;
        if (source.machine().isPresent() && source.machine().get() instanceof BlockEntity be) {
            return be.getLevel();
        }
        if (source.player().isPresent()) {
            Player p = source.player().get();
            if (p != null) return p.level();
        }
        return null;
    }

    // ==================== 构造 ====================

    public ECOCompressingCell(ItemStack cellStack, ISaveProvider container) {
        this.cellStack = cellStack;
        this.container = container;
        this.cellItem = (ECOStorageCellItem) cellStack.getItem();
        // loadData runs before anything reads chain, so the cell starts from the stack's saved
        // state.
        loadData();

        // Only upgrade slot 0 is checked for the void card.
        ItemStack upgrade0 = cellItem.getUpgrades(cellStack).getStackInSlot(0);
        this.hasVoidUpgrade = !upgrade0.isEmpty() && upgrade0.is(AEItems.VOID_CARD.asItem());
    }

    // ==================== StorageCell 核心 ====================

    @Override
    public long insert(AEKey what, long amount, Actionable mode, IActionSource source) {
        if (!(what instanceof AEItemKey itemKey)) return 0;
        if (cellItem.isBlackListed(cellStack, what)) return 0;

        ItemStack stack = itemKey.toStack();
        // The first item offered configures the chain; a SIMULATE offer drops it again, so only a
        // real insert fixes the chain.
        boolean fresh = !chain.configured;
        if (fresh) setupChain(stack, source);

        // For a fresh chain the offered item is always found, since setup keeps it as one tier.
        // findTier must run before the simulate reset below, or a fresh chain would find nothing.
        int tier = chain.findTier(stack);
        if (fresh && mode == Actionable.SIMULATE) chain.reset();
        if (tier < 0) return 0;
        int need = chain.needed[tier];
        if (mode == Actionable.MODULATE) {
            // The whole amount is accepted with no capacity check; two blocks at factor 81 add 162
            // base items.
            chain.amount += amount * need;
            persist();
            if (container != null) container.saveChanges();
        }
        return amount;
    }

    @Override
    public long extract(AEKey what, long amount, Actionable mode, IActionSource source) {
        if (!(what instanceof AEItemKey itemKey)) return 0;
        ItemStack stack = itemKey.toStack();
        if (!chain.configured) return 0;

        int tier = chain.findTier(stack);
        if (tier < 0) return 0;

        int need = chain.needed[tier];
        // Integer division counts whole items only. With 100 nuggets stored and ingots at factor
        // 9, 11 ingots are available, and extracting them leaves 1.
        long available = chain.amount / need;
        long extracted = Math.min(amount, available);
        if (extracted <= 0) return 0;

        if (mode == Actionable.MODULATE) {
            chain.amount -= extracted * need;
            // When the amount drops to zero the chain is cleared, so the next insert of any item
            // configures a new one.
            if (chain.amount <= 0) chain.reset();
            persist();
            if (container != null) container.saveChanges();
        }

        return extracted;
    }

    @Override
    public void getAvailableStacks(KeyCounter out) {
        if (!chain.configured || chain.amount <= 0) return;

        for (int i = 0; i < 3; i++) {
            if (chain.tiers[i].isEmpty()) continue;
            // The same base amount is listed under every tier: 100 nuggets show as 100 nuggets, 11
            // ingots and 1 block, and extracting any of them lowers all three counts.
            long count = chain.amount / chain.needed[i];
            if (count > 0) {
                out.add(AEItemKey.of(chain.tiers[i]), count);
            }
        }
    }

    // ==================== 元件状态 ====================

    @Override
    public CellState getStatus() {
        // The status comes from the tier count, so the cell reports EMPTY when the chain is
        // unconfigured or the amount is zero.
        return getStoredItemTypes() == 0 ? CellState.EMPTY : CellState.NOT_EMPTY;
    }

    @Override
    public long getRemainingItemCount() {
        // No item limit is reported; getTotalBytes likewise returns Long.MAX_VALUE and
        // getUsedBytes returns 0.
        return Long.MAX_VALUE;
    }

    @Override
    public double getIdleDrain() {
        return 100;
    }

    @Override
    public boolean canFitInsideCell() {
        // Only a cell with no stored types may be placed inside another cell.
        return getStoredItemTypes() == 0;
    }

    @Override
    public Component getDescription() {
        return cellStack.getHoverName();
    }

    @Override
    public boolean isPreferredStorageFor(AEKey what, IActionSource source) {
        // Only simulated calls run here. On an unconfigured cell the simulated insert builds a
        // chain from the recipes and then discards it, so any item that could configure the cell
        // counts as preferred.
        return insert(what, 1, Actionable.SIMULATE, source) == 1 || extract(what, 1, Actionable.SIMULATE, source) == 1;
    }

    @Override
    public void persist() {
        saveData();
    }

    // ==================== IECOStorageCell 接口 ====================

    @Override
    public IECOTier getTier() {
        return cellItem.getTier();
    }

    @Override
    public ECOCellType getCellType() {
        return cellItem.getCellType();
    }

    @Override
    public long getStoredItemTypes() {
        // A tier counts as a stored type once the amount covers one whole item of it.
        if (!chain.configured || chain.amount <= 0) return 0;
        long count = 0;
        for (int i = 0; i < 3; i++) {
            if (chain.tiers[i].isEmpty()) continue;
            if (chain.amount / chain.needed[i] > 0) count++;
        }
        return count;
    }

    @Override
    public long getTotalItemTypes() {
        // Matches the three chain tiers.
        return 3;
    }

    @Override
    public long getUsedBytes() {
        return 0;
    }

    @Override
    public long getTotalBytes() {
        return Long.MAX_VALUE;
    }

    // ==================== 数据组件持久化 ====================

    private void loadData() {
        // A stack without the component loads as the empty, unconfigured chain.
        CompressingCellData data = cellStack.get(ECComponents.COMPRESSING_CELL_DATA.get());
        if (data == null) data = CompressingCellData.empty();

        CompressingCellData.ChainData cd = data.chain();
        chain.amount = cd.amount();
        chain.configured = cd.configured();
        for (int i = 0; i < 3; i++) {
            // Saved lists may be shorter or longer than three: missing tiers load as EMPTY,
            // missing factors load as 1, and extra entries are ignored.
            chain.tiers[i] = i < cd.tiers().size() ? cd.tiers().get(i) : ItemStack.EMPTY;
            chain.needed[i] = i < cd.needed().size() ? cd.needed().get(i) : 1;
        }
    }

    private void saveData() {
        CompressingCellData.ChainData cd = new CompressingCellData.ChainData(
                List.of(chain.tiers[0], chain.tiers[1], chain.tiers[2]),
                List.of(chain.needed[0], chain.needed[1], chain.needed[2]),
                chain.amount,
                chain.configured
        );
        // Each save replaces the component with a new record holding all three tiers and factors.
        cellStack.set(ECComponents.COMPRESSING_CELL_DATA.get(), new CompressingCellData(cd));
    }
}
