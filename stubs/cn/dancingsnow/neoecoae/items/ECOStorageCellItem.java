// Stand-in for NeoECOAE's ECOStorageCellItem: an ECO cell item, its sizes, upgrades and config; NeoECOAE's own cell handler makes its cell inventories.
package cn.dancingsnow.neoecoae.items;

import appeng.api.stacks.AEKey;
import appeng.api.stacks.AEKeyType;
import appeng.api.storage.cells.ISaveProvider;
import appeng.api.upgrades.IUpgradeInventory;
import appeng.api.upgrades.UpgradeInventories;
import appeng.items.contents.CellConfig;
import appeng.util.ConfigInventory;

import cn.dancingsnow.neoecoae.api.IECOTier;
import cn.dancingsnow.neoecoae.api.storage.ECOCellType;
import cn.dancingsnow.neoecoae.api.storage.IECOCellHandler;
import cn.dancingsnow.neoecoae.api.storage.IECOStorageCell;
import cn.dancingsnow.neoecoae.grid.storage.cell.ECOStorageCell;

import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class ECOStorageCellItem extends Item {
    public static final IECOCellHandler HANDLER = new IECOCellHandler() {
        public boolean isCell(ItemStack stack) {
            return stack.getItem() instanceof ECOStorageCellItem;
        }

        public IECOStorageCell getCellInventory(ItemStack stack, @Nullable ISaveProvider host) {
            return ((ECOStorageCellItem) stack.getItem()).createCellInventory(stack, host);
        }
    };

    private final IECOTier tier;
    private final Supplier<AEKeyType> keyType;
    private final Supplier<ECOCellType> cellType;
    private long totalBytes;
    private int bytesPerType = 8;
    private double idleDrain = 1;

    public ECOStorageCellItem(Properties properties, IECOTier tier, Supplier<AEKeyType> keyType, Supplier<ECOCellType> cellType) {
        super(properties);
        this.tier = tier;
        this.keyType = keyType;
        this.cellType = cellType;
        this.totalBytes = tier.getStorageTotalBytes();
    }

    public ECOStorageCellItem(Properties properties, IECOTier tier, AEKeyType keyType, Supplier<ECOCellType> cellType,
                              long totalBytes, int bytesPerType, double idleDrain) {
        this(properties, tier, () -> keyType, cellType);
        this.totalBytes = totalBytes;
        this.bytesPerType = bytesPerType;
        this.idleDrain = idleDrain;
    }

    public IECOTier getTier() { return tier; }
    public AEKeyType getKeyType() { return keyType.get(); }
    public ECOCellType getCellType() { return cellType.get(); }
    public long getBytes() { return totalBytes; }
    public int getBytesPerType() { return bytesPerType; }
    public int getTotalTypes() { return getCellType().types(); }
    public double getIdleDrain() { return idleDrain; }

    public IUpgradeInventory getUpgrades(ItemStack stack) {
        return UpgradeInventories.forItem(stack, 0);
    }

    public ConfigInventory getConfigInventory(ItemStack stack) {
        return CellConfig.create(Set.of(getKeyType()), stack, getTotalTypes());
    }

    public boolean isBlackListed(ItemStack cellItem, AEKey requestedAddition) {
        return false;
    }

    protected ECOStorageCell createCellInventory(ItemStack stack, @Nullable ISaveProvider host) {
        return new ECOStorageCell(stack, host);
    }
}
