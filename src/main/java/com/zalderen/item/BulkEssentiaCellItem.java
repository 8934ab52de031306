/*
 * Bulk cell item for essentia keys, whose key type is handed to the base class as a supplier
 * backed by EssentiaKeyTypeBridge.
 */
package com.zalderen.item;

import cn.dancingsnow.neoecoae.api.IECOTier;
import cn.dancingsnow.neoecoae.api.storage.ECOCellType;

import com.zalderen.essentia.EssentiaKeyTypeBridge;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;

public class BulkEssentiaCellItem extends AbstractBulkStorageCell {

    /**
     * 63 * 5 = 315, used as both the type limit and the config slot count.
     */
    private static final int SLOTS = 63 * 5;

    public BulkEssentiaCellItem(Item.Properties properties, IECOTier tier, Supplier<ECOCellType> cellType) {
        super(properties, tier, EssentiaKeyTypeBridge::resolve, cellType);
    }

    @Override public int getTotalTypes() { return SLOTS; }
    @Override protected int configSlots() { return SLOTS; }
}
