// Stand-in for AE2's Upgrades: which cards fit which items, and how many of each.
package appeng.api.upgrades;

import appeng.items.materials.UpgradeCardItem;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Upgrades {
    private static final Map<Item, Map<Item, Integer>> MAX_INSTALLED = new HashMap<>();

    private Upgrades() {}

    public static void add(ItemLike card, ItemLike upgradable, int maxSupported) {
        MAX_INSTALLED.computeIfAbsent(card.asItem(), c -> new HashMap<>()).put(upgradable.asItem(), maxSupported);
    }

    public static int getMaxInstallable(ItemLike card, ItemLike upgradable) {
        return MAX_INSTALLED.getOrDefault(card.asItem(), Map.of()).getOrDefault(upgradable.asItem(), 0);
    }

    public static boolean isUpgradeCardItem(ItemStack stack) {
        return stack.getItem() instanceof UpgradeCardItem;
    }
}
