/*
 * Item for a tier L6 compressing cell holding item keys, whose tooltip text and tooltip image both
 * read a fresh ECOCompressingCell wrapped around the stack. The image gathers upgrades and
 * contents according to AE2 client config, sorts contents by amount with the largest first, and
 * trims them to the configured maximum while flagging whether more exist.
 */
package com.zalderen.item;

import appeng.api.config.IncludeExclude;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.AEKeyType;
import appeng.api.stacks.GenericStack;
import appeng.api.stacks.KeyCounter;
import appeng.core.AEConfig;
import appeng.core.localization.Tooltips;
import appeng.items.storage.StorageCellTooltipComponent;

import cn.dancingsnow.neoecoae.api.ECOTier;
import cn.dancingsnow.neoecoae.api.storage.ECOCellType;

import com.zalderen.compressing.ECOCompressingCell;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class ECOCompressingCellItem extends AbstractBulkStorageCell {

    /**
     * One shared cell type instance, passed to the base class through a supplier that always
     * returns it.
     */
    private static final ECOCellType COMPRESSING_TYPE =
            new ECOCellType(Component.translatable("zalderen.cell_type.compressing"), 3);

    public ECOCompressingCellItem(Item.Properties properties) {
        super(properties, ECOTier.L6, AEKeyType::items, () -> COMPRESSING_TYPE);
    }

    @Override
    public void appendHoverText(ItemStack cellItem, Item.TooltipContext context, List<Component> tooltip, TooltipFlag tooltipFlag) {
        // Built with no save host, only to read byte and type counts for the tooltip.
        ECOCompressingCell cell = new ECOCompressingCell(cellItem, null);
        tooltip.add(Tooltips.bytesUsed(cell.getUsedBytes(), cell.getTotalBytes()));
        tooltip.add(Tooltips.typesUsed(cell.getStoredItemTypes(), cell.getTotalItemTypes()));
    }

    @Override
    public Optional<TooltipComponent> getTooltipImage(ItemStack cellItem) {
        ECOCompressingCell cell = new ECOCompressingCell(cellItem, null);
        List<ItemStack> upgradeStacks = new ArrayList<>();
        // Upgrades are listed only when the AE2 config enables it; otherwise the list stays empty.
        if (AEConfig.instance().isTooltipShowCellUpgrades()) {
            for (var upgrade : this.getUpgrades(cellItem)) upgradeStacks.add(upgrade);
        }
        List<GenericStack> content;
        boolean hasMoreContent;
        if (AEConfig.instance().isTooltipShowCellContent()) {
            content = new ArrayList<>();
            int maxCountShown = AEConfig.instance().getTooltipMaxCellContentShown();
            // Every stored key is added before any limit applies, so trimming happens after
            // sorting.
            KeyCounter available = cell.getAvailableStacks();
            for (var entry : available) {
                content.add(new GenericStack(entry.getKey(), entry.getLongValue()));
            }
            // In whitelist mode, config keys with nothing stored are added as zero-amount entries;
            // the loop stops once the list exceeds the cap, which is enough to set hasMoreContent.
            if (content.size() < maxCountShown && this.getPartitionMode(cellItem) == IncludeExclude.WHITELIST) {
                var config = this.getConfigInventory(cellItem);
                for (int i = 0; i < config.size(); ++i) {
                    AEKey what = config.getKey(i);
                    if (what != null && available.get(what) <= 0L) content.add(new GenericStack(what, 0L));
                    if (content.size() > maxCountShown) break;
                }
            }
            // Largest amounts first, so trimming drops the smallest and zero-amount entries sort
            // last. With a cap of 5 and 7 entries, hasMoreContent is true and the two smallest are
            // removed.
            content.sort(Comparator.comparingLong(GenericStack::amount).reversed());
            hasMoreContent = content.size() > maxCountShown;
            if (content.size() > maxCountShown) content.subList(maxCountShown, content.size()).clear();
        } else {
            hasMoreContent = false;
            content = Collections.emptyList();
        }
        return Optional.of(new StorageCellTooltipComponent(upgradeStacks, content, hasMoreContent, true));
    }

    /**
     * Returns BLACKLIST for any stack, which decides the branch taken in getTooltipImage.
     */
    private IncludeExclude getPartitionMode(ItemStack cellItem) {
        return IncludeExclude.BLACKLIST;
    }
}
