/*
 * Adapts the ECO storage cell into a Bulk cell. Capacity queries return fixed or maximal values,
 * and key acceptance adds a tag check on top of the inherited one. The tag is looked up from the
 * upgrade inventory on every acceptsKey call, with nothing cached, so the filter follows whatever
 * cards are installed at that moment.
 */
package com.zalderen.storage;

import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.AEKey;
import appeng.api.storage.cells.ISaveProvider;

import cn.dancingsnow.neoecoae.grid.storage.cell.ECOStorageCell;

import com.zalderen.item.TagFuzzyCardItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Extends {@link ECOStorageCell} with unlimited byte and item capacity and a
 * fixed item-type count. If a tag-fuzzy upgrade with a bound tag is installed,
 * only items in that tag are accepted.
 */
public class BulkStorageCell extends ECOStorageCell {
    /** Number of item types the cell reports. */
    private static final int TOTAL_TYPES = 63 * 5;

    public BulkStorageCell(ItemStack cellStack, @Nullable ISaveProvider container) {
        super(cellStack, container);
    }

    @Override
    public double getIdleDrain() {
        // Idle power drain is a flat 100, whatever the cell holds.
        return 100.0D;
    }

    // --- Type caps ---
    @Override
    public long getTotalItemTypes() {
        return TOTAL_TYPES;
    }

    @Override
    public long getFreeBytes() {
        return Long.MAX_VALUE;
    }

    @Override
    public long getRemainingItemCount() {
        return Long.MAX_VALUE;
    }

    @Override
    public long getRemainingItemTypes() {
        // Clamped at zero, so 320 stored types against the cap of 315 reports 0, not -5.
        return Math.max(0L, getTotalItemTypes() - getStoredItemTypes());
    }

    @Override
    public int getUnusedItemCount() {
        return 0;
    }

    // --- Whitelist override ---

    @Override
    protected boolean acceptsKey(AEKey key) {
        // The inherited check runs first, so a bound tag can only narrow what the base cell
        // already accepts.
        if (!super.acceptsKey(key)) return false;

        ResourceLocation tag = findBoundTag();
        if (tag == null) return true;

        if (key instanceof AEItemKey itemKey) {
            TagKey<Item> tagKey = TagKey.create(Registries.ITEM, tag);
            return itemKey.getItem().builtInRegistryHolder().is(tagKey);
        }
        // Once a tag is bound, any key that is not an item key is refused.
        return false;
    }

    @Nullable
    private ResourceLocation findBoundTag() {
        // The first tag-fuzzy card that carries a tag wins; cards with no tag are skipped.
        for (ItemStack upgrade : getUpgradesInventory()) {
            if (upgrade.getItem() instanceof TagFuzzyCardItem) {
                ResourceLocation tag = TagFuzzyCardItem.getTag(upgrade);
                if (tag != null) return tag;
            }
        }
        return null;
    }
}
