/*
 * Lets the ECO storage API treat compressing cells as cells. Stacks whose item is an
 * ECOCompressingCellItem are recognised, and each lookup builds a fresh ECOCompressingCell that
 * reloads its state from the stack.
 */
package com.zalderen.compressing;

import appeng.api.storage.cells.ISaveProvider;

import cn.dancingsnow.neoecoae.api.storage.IECOCellHandler;
import cn.dancingsnow.neoecoae.api.storage.IECOStorageCell;

import com.zalderen.item.ECOCompressingCellItem;

import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * ECO 压缩元件处理器。
 *
 * 负责识别 ECO 压缩元件物品，并为其创建 ECOCompressingCell 实例。
 */
public class ECOCompressingCellHandler implements IECOCellHandler {

    public static final ECOCompressingCellHandler INSTANCE = new ECOCompressingCellHandler();

    private ECOCompressingCellHandler() {}

    @Override
    public boolean isCell(ItemStack stack) {
        return stack.getItem() instanceof ECOCompressingCellItem;
    }

    @Nullable
    @Override
    public IECOStorageCell getCellInventory(ItemStack stack, @Nullable ISaveProvider host) {
        if (!(stack.getItem() instanceof ECOCompressingCellItem)) return null;
        // host may be null; the cell then skips saveChanges but still writes its data to the
        // stack.
        return new ECOCompressingCell(stack, host);
    }
}
