// Stand-in for AE2's IUpgradeInventory: the upgrade card slots of a machine or cell.
package appeng.api.upgrades;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public interface IUpgradeInventory extends Iterable<ItemStack> {
    int getInstalledUpgrades(ItemLike card);

    default boolean isInstalled(ItemLike card) {
        return getInstalledUpgrades(card) > 0;
    }

    ItemStack getStackInSlot(int slot);

    boolean isItemValid(int slot, ItemStack stack);

    void setItemDirect(int slot, ItemStack stack);

    boolean isEmpty();
}
