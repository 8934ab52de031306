/*
 * Bulk storage cell item limited to fluid keys, with tier and cell type supplied by the caller and
 * a fixed slot count.
 */
package com.zalderen.item;

import appeng.api.stacks.AEKeyType;

import cn.dancingsnow.neoecoae.api.IECOTier;
import cn.dancingsnow.neoecoae.api.storage.ECOCellType;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;

public class FluidBulkStorageCell extends AbstractBulkStorageCell {

    /**
     * 315 slots, used as both the type limit and the config size.
     */
    private static final int SLOTS = 63 * 5;

    public FluidBulkStorageCell(Item.Properties properties, IECOTier tier, Supplier<ECOCellType> cellType) {
        super(properties, tier, AEKeyType::fluids, cellType);
    }

    @Override public int getTotalTypes() { return SLOTS; }
    @Override protected int configSlots() { return SLOTS; }
}
