// Stand-in for NeoECOAE's IECOCellHandler: claims cell items and makes their cell inventories.
package cn.dancingsnow.neoecoae.api.storage;

import appeng.api.storage.cells.ISaveProvider;

import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public interface IECOCellHandler {
    boolean isCell(ItemStack stack);

    @Nullable
    IECOStorageCell getCellInventory(ItemStack stack, @Nullable ISaveProvider host);
}
