// Stand-in for NeoECOAE's ECOStorageCells: the cell handlers, asked in order; NeoECOAE's own handler is there from the start.
package cn.dancingsnow.neoecoae.api.storage;

import appeng.api.storage.cells.ISaveProvider;

import cn.dancingsnow.neoecoae.items.ECOStorageCellItem;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public final class ECOStorageCells {
    private static IECOCellHandler[] handlers = {ECOStorageCellItem.HANDLER};

    private ECOStorageCells() {}

    public static synchronized void register(IECOCellHandler handler) {
        handlers = Arrays.copyOf(handlers, handlers.length + 1);
        handlers[handlers.length - 1] = handler;
    }

    @Nullable
    public static IECOCellHandler getHandler(ItemStack stack) {
        for (IECOCellHandler handler : handlers) {
            if (handler.isCell(stack)) return handler;
        }
        return null;
    }

    @Nullable
    public static IECOStorageCell getCellInventory(ItemStack stack, @Nullable ISaveProvider host) {
        IECOCellHandler handler = getHandler(stack);
        return handler == null ? null : handler.getCellInventory(stack, host);
    }
}
