// Stand-in for NeoECOAE's ECOStorageCell: keys and amounts kept on the cell stack, limited by types and bytes, partitioned by the config and the fuzzy, inverter and void cards.
package cn.dancingsnow.neoecoae.grid.storage.cell;

import appeng.api.config.Actionable;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.GenericStack;
import appeng.api.stacks.KeyCounter;
import appeng.api.storage.cells.CellState;
import appeng.api.storage.cells.ISaveProvider;
import appeng.api.upgrades.IUpgradeInventory;
import appeng.core.definitions.AEItems;
import appeng.util.ConfigInventory;

import cn.dancingsnow.neoecoae.api.IECOTier;
import cn.dancingsnow.neoecoae.api.storage.ECOCellType;
import cn.dancingsnow.neoecoae.api.storage.IECOStorageCell;
import cn.dancingsnow.neoecoae.items.ECOStorageCellItem;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class ECOStorageCell implements IECOStorageCell {
    private static final DataComponentType<List<GenericStack>> CONTENTS = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
            ResourceLocation.fromNamespaceAndPath("neoecoae", "cell_contents"),
            DataComponentType.<List<GenericStack>>builder().persistent(GenericStack.CODEC.listOf()).build());

    private final ItemStack stack;
    private final ISaveProvider container;
    private final ECOStorageCellItem cellItem;
    private final IUpgradeInventory upgrades;
    private final ConfigInventory config;
    private final Map<AEKey, Long> stored = new LinkedHashMap<>();

    public ECOStorageCell(ItemStack stack, @Nullable ISaveProvider container) {
        this.stack = stack;
        this.container = container;
        this.cellItem = (ECOStorageCellItem) stack.getItem();
        this.upgrades = cellItem.getUpgrades(stack);
        this.config = cellItem.getConfigInventory(stack);
        for (GenericStack saved : stack.getOrDefault(CONTENTS, List.<GenericStack>of())) stored.put(saved.what(), saved.amount());
    }

    public IUpgradeInventory getUpgradesInventory() {
        return upgrades;
    }

    protected boolean acceptsKey(AEKey key) {
        return cellItem.getKeyType().contains(key);
    }

    /** Config keys make a whitelist, or a blacklist with an inverter card; a fuzzy card compares without components. */
    private boolean allowedByPartition(AEKey key) {
        Set<AEKey> keys = config.keySet();
        if (keys.isEmpty()) return true;
        boolean fuzzy = upgrades.isInstalled(AEItems.FUZZY_CARD);
        boolean listed = keys.stream().anyMatch(k -> fuzzy ? k.fuzzyEquals(key) : k.equals(key));
        return listed != upgrades.isInstalled(AEItems.INVERTER_CARD);
    }

    @Override
    public long insert(AEKey what, long amount, Actionable mode, IActionSource source) {
        if (amount <= 0 || !acceptsKey(what) || !allowedByPartition(what) || cellItem.isBlackListed(stack, what)) return 0;
        long fits = stored.containsKey(what) || getRemainingItemTypes() > 0 ? Math.min(amount, getRemainingItemCount()) : 0;
        if (fits > 0 && mode == Actionable.MODULATE) {
            stored.merge(what, fits, Long::sum);
            saveChanges();
        }
        return upgrades.isInstalled(AEItems.VOID_CARD) ? amount : fits;
    }

    @Override
    public long extract(AEKey what, long amount, Actionable mode, IActionSource source) {
        long have = stored.getOrDefault(what, 0L);
        long taken = Math.min(amount, have);
        if (taken > 0 && mode == Actionable.MODULATE) {
            if (taken == have) stored.remove(what);
            else stored.put(what, have - taken);
            saveChanges();
        }
        return taken;
    }

    private void saveChanges() {
        persist();
        if (container != null) container.saveChanges();
    }

    @Override
    public void persist() {
        stack.set(CONTENTS, stored.entrySet().stream().map(e -> new GenericStack(e.getKey(), e.getValue())).toList());
    }

    @Override
    public void getAvailableStacks(KeyCounter out) {
        stored.forEach(out::add);
    }

    @Override public CellState getStatus() { return stored.isEmpty() ? CellState.EMPTY : CellState.NOT_EMPTY; }
    @Override public double getIdleDrain() { return cellItem.getIdleDrain(); }
    @Override public boolean canFitInsideCell() { return stored.isEmpty(); }
    @Override public Component getDescription() { return stack.getHoverName(); }
    @Override public boolean isPreferredStorageFor(AEKey what, IActionSource source) { return stored.containsKey(what); }
    @Override public IECOTier getTier() { return cellItem.getTier(); }
    @Override public ECOCellType getCellType() { return cellItem.getCellType(); }
    @Override public long getStoredItemTypes() { return stored.size(); }
    @Override public long getTotalItemTypes() { return cellItem.getTotalTypes(); }
    @Override public long getTotalBytes() { return cellItem.getBytes(); }

    public long getStoredItemCount() {
        return stored.values().stream().mapToLong(Long::longValue).sum();
    }

    @Override
    public long getUsedBytes() {
        return getStoredItemTypes() * cellItem.getBytesPerType() + (getStoredItemCount() + 7) / 8;
    }

    public long getFreeBytes() {
        return getTotalBytes() - getUsedBytes();
    }

    @Override
    public long getRemainingItemCount() {
        long free = getFreeBytes();
        return free <= 0 ? 0 : free > Long.MAX_VALUE / 8 ? Long.MAX_VALUE : free * 8 + getUnusedItemCount();
    }

    public long getRemainingItemTypes() {
        return getTotalItemTypes() - getStoredItemTypes();
    }

    public int getUnusedItemCount() {
        long inLastByte = getStoredItemCount() % 8;
        return inLastByte == 0 ? 0 : (int) (8 - inLastByte);
    }
}
