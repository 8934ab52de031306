/*
 * Routes Bulk storage cell items to BulkStorageCell. isCell tests the item's class, and
 * getCellInventory builds a new cell view over the stack and its host on each call.
 */
package com.zalderen.storage;

import appeng.api.storage.cells.ISaveProvider;

import cn.dancingsnow.neoecoae.api.storage.IECOCellHandler;
import cn.dancingsnow.neoecoae.api.storage.IECOStorageCell;

import com.zalderen.item.AbstractBulkStorageCell;

import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/** Claims Bulk storage cell items for {@link BulkStorageCell}. */
public class BulkCellHandler implements IECOCellHandler {
    @Override
    public boolean isCell(ItemStack is) {
        return is.getItem() instanceof AbstractBulkStorageCell;
    }

    @Nullable
    @Override
    public IECOStorageCell getCellInventory(ItemStack is, @Nullable ISaveProvider host) {
        if (is.getItem() instanceof AbstractBulkStorageCell) {
            return new BulkStorageCell(is, host);
        }
        // Stacks whose item is not a Bulk cell get no inventory.
        return null;
    }
}
