/*
 * Cell item bound to one AEKey: its config inventory, blacklist check and created cell inventory
 * all accept only that key, and the cell it builds is an InfiniteResourceCell reporting unlimited
 * supply. The values passed to the base item are derived from the tier. Tooltip lines are fixed
 * translations and do not read the stack.
 */
package com.zalderen.item;

import appeng.api.stacks.AEKey;
import appeng.api.stacks.AEKeyType;
import appeng.api.storage.cells.ISaveProvider;
import appeng.api.upgrades.IUpgradeInventory;
import appeng.api.upgrades.UpgradeInventories;
import appeng.util.ConfigInventory;

import cn.dancingsnow.neoecoae.api.IECOTier;
import cn.dancingsnow.neoecoae.api.storage.ECOCellType;
import cn.dancingsnow.neoecoae.items.ECOStorageCellItem;

import com.zalderen.infinite.InfiniteResourceCell;

import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.jetbrains.annotations.Nullable;

public class InfiniteResourceCellItem extends ECOStorageCellItem {

    private final AEKey lockedKey;
    private final AEKeyType keyType;

    public InfiniteResourceCellItem(Item.Properties properties, IECOTier tier, AEKeyType keyType,
                                    Supplier<ECOCellType> cellType, AEKey lockedKey) {
        // Passes Long.MAX_VALUE, then 1 << (12 + tier number), then total bytes divided by
        // 1048576.0 (2^20); for tier number 2 the shift gives 1 << 14 = 16384.
        super(properties, tier, keyType, cellType, Long.MAX_VALUE,
                1 << (12 + tier.getTier()), tier.getStorageTotalBytes() / 1048576.0);
        this.keyType = keyType;
        this.lockedKey = lockedKey;
    }

    public AEKey getLockedKey() {
        return lockedKey;
    }

    public Set<AEKeyType> getKeyTypes() {
        // A new immutable one-element set is built on each call.
        return Set.of(keyType);
    }

    @Override
    public boolean isBlackListed(ItemStack cellItem, AEKey requestedAddition) {
        // True for every key other than the locked one, including null, so only the locked key may
        // be added.
        return !lockedKey.equals(requestedAddition);
    }

    @Override
    public ConfigInventory getConfigInventory(ItemStack is) {
        // One config slot whose filter admits only the locked key; the stack is not read and a new
        // inventory is built on each call.
        return ConfigInventory.configTypes(1)
                .slotFilter(what -> isConfigAllowed(what))
                .build();
    }

    private boolean isConfigAllowed(AEKey key) {
        return lockedKey.equals(key);
    }

    @Override
    public IUpgradeInventory getUpgrades(ItemStack stack) {
        // Four upgrade slots, tied to the given stack.
        return UpgradeInventories.forItem(stack, 4);
    }

    @Override
    protected InfiniteResourceCell createCellInventory(ItemStack stack, @Nullable ISaveProvider host) {
        // Each call makes a new cell sharing this item's locked key; the host may be null.
        return new InfiniteResourceCell(stack, host, lockedKey);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> lines,
                                TooltipFlag tooltipFlag) {
        lines.add(Component.translatable("tooltip.zalderen.infinite_resource.contents")
                .withStyle(ChatFormatting.AQUA));
        lines.add(Component.translatable("tooltip.zalderen.infinite_resource.unbounded")
                .withStyle(ChatFormatting.GRAY));
    }
}
