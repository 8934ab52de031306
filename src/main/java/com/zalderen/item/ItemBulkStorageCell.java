/*
 * Bulk storage cell item for item keys, taking tier and cell type from the caller; the type limit
 * and the config slot count are both 315 (63 * 5).
 */
package com.zalderen.item;

import appeng.api.stacks.AEKeyType;

import cn.dancingsnow.neoecoae.api.IECOTier;
import cn.dancingsnow.neoecoae.api.storage.ECOCellType;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;

public class ItemBulkStorageCell extends AbstractBulkStorageCell {

    private static final int SLOTS = 63 * 5;

    public ItemBulkStorageCell(Item.Properties properties, IECOTier tier, Supplier<ECOCellType> cellType) {
        super(properties, tier, AEKeyType::items, cellType);
    }

    @Override public int getTotalTypes() { return SLOTS; }
    @Override protected int configSlots() { return SLOTS; }
}
