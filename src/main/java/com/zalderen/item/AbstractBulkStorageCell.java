/*
 * Base class for bulk ECO storage cells: it reports Long.MAX_VALUE bytes at one byte per type
 * across nine types, and sizes each stack's filter config from the capacity cards in its four
 * upgrade slots, with a floor that subclasses can raise.
 */
package com.zalderen.item;

import appeng.api.stacks.AEKeyType;
import appeng.api.upgrades.IUpgradeInventory;
import appeng.api.upgrades.UpgradeInventories;
import appeng.core.definitions.AEItems;
import appeng.items.contents.CellConfig;
import appeng.util.ConfigInventory;

import cn.dancingsnow.neoecoae.api.IECOTier;
import cn.dancingsnow.neoecoae.api.storage.ECOCellType;
import cn.dancingsnow.neoecoae.items.ECOStorageCellItem;

import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractBulkStorageCell extends ECOStorageCellItem {

    protected AbstractBulkStorageCell(Item.Properties properties, IECOTier tier, Supplier<AEKeyType> keyType, Supplier<ECOCellType> cellType) {
        super(properties, tier, keyType, cellType);
    }

    @Override
    public long getBytes() {
        return Long.MAX_VALUE;
    }

    @Override
    public int getBytesPerType() {
        return 1;
    }

    @Override
    public int getTotalTypes() {
        return 9;
    }

    @Override
    public IUpgradeInventory getUpgrades(ItemStack stack) {
        // getConfigInventory reads this per stack to count installed capacity cards.
        return UpgradeInventories.forItem(stack, 4);
    }

    /**
     * The config size a cell sets for itself. 0 leaves the size to the capacity cards below.
     */
    protected int configSlots() {
        return 0;
    }

    @Override
    public ConfigInventory getConfigInventory(ItemStack stack) {
        // The first three cards each add 13 slots to the base 9 (two cards give 35), and four or
        // more give 63.
        var slots = switch (getUpgrades(stack).getInstalledUpgrades(AEItems.CAPACITY_CARD)) {
            case 0 -> 9;
            case 1 -> 22;
            case 2 -> 35;
            case 3 -> 48;
            default -> 63;
        };
        // The larger of the subclass floor and the card size wins, so a floor of 40 with one card
        // yields 40 slots.
        return CellConfig.create(Set.of(getKeyType()), stack, Math.max(configSlots(), slots));
    }
}
