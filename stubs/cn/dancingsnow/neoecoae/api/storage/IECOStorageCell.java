// Stand-in for NeoECOAE's IECOStorageCell: a storage cell of the ECO drive, with its tier and usage figures.
package cn.dancingsnow.neoecoae.api.storage;

import appeng.api.storage.cells.StorageCell;

import cn.dancingsnow.neoecoae.api.IECOTier;

public interface IECOStorageCell extends StorageCell {
    IECOTier getTier();

    ECOCellType getCellType();

    long getStoredItemTypes();

    long getTotalItemTypes();

    long getUsedBytes();

    long getTotalBytes();

    long getRemainingItemCount();
}
