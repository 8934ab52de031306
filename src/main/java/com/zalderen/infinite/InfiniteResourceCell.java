/*
 * Storage cell that serves one fixed key without limit: inserting or extracting that key reports
 * the full amount as done, any other key or a non-positive amount reports zero, and its listing
 * shows the key at Long.MAX_VALUE.
 */
package com.zalderen.infinite;

import appeng.api.config.Actionable;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.KeyCounter;
import appeng.api.storage.cells.ISaveProvider;

import cn.dancingsnow.neoecoae.grid.storage.cell.ECOStorageCell;

import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class InfiniteResourceCell extends ECOStorageCell {

    private final AEKey lockedKey;

    public InfiniteResourceCell(ItemStack cellStack, @Nullable ISaveProvider container, AEKey lockedKey) {
        super(cellStack, container);
        this.lockedKey = lockedKey;
    }

    /**
     * The null check comes first because equals is called on the requested key.
     */
    private boolean isServable(AEKey what) {
        return what != null && what.equals(lockedKey);
    }

    @Override
    public long insert(AEKey what, long amount, Actionable mode, IActionSource source) {
        // The mode is not read, so a simulated and a real insert give the same answer and nothing
        // is recorded.
        return amount > 0 && isServable(what) ? amount : 0;
    }

    @Override
    public long extract(AEKey what, long amount, Actionable mode, IActionSource source) {
        return amount > 0 && isServable(what) ? amount : 0;
    }

    @Override
    public void getAvailableStacks(KeyCounter out) {
        out.set(lockedKey, Long.MAX_VALUE);
    }
}
