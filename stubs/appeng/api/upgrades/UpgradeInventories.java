// Stand-in for AE2's UpgradeInventories: upgrade slots kept on an item stack.
package appeng.api.upgrades;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class UpgradeInventories {
    private static final DataComponentType<List<ItemStack>> UPGRADES = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
            ResourceLocation.fromNamespaceAndPath("ae2", "upgrades"),
            DataComponentType.<List<ItemStack>>builder().persistent(ItemStack.OPTIONAL_CODEC.listOf()).build());

    private UpgradeInventories() {}

    public static IUpgradeInventory forItem(ItemStack stack, int slots) {
        return new IUpgradeInventory() {
            private List<ItemStack> stacks() {
                List<ItemStack> all = new ArrayList<>(stack.getOrDefault(UPGRADES, List.of()));
                while (all.size() < slots) all.add(ItemStack.EMPTY);
                return all;
            }

            public int getInstalledUpgrades(ItemLike card) {
                return stacks().stream().filter(s -> s.is(card.asItem())).mapToInt(ItemStack::getCount).sum();
            }

            public ItemStack getStackInSlot(int slot) {
                return stacks().get(slot).copy();
            }

            public boolean isItemValid(int slot, ItemStack card) {
                List<ItemStack> all = stacks();
                all.set(slot, ItemStack.EMPTY);
                long installed = all.stream().filter(s -> s.is(card.getItem())).count();
                return installed < Upgrades.getMaxInstallable(card.getItem(), stack.getItem());
            }

            public void setItemDirect(int slot, ItemStack card) {
                List<ItemStack> all = stacks();
                all.set(slot, card.copy());
                stack.set(UPGRADES, Collections.unmodifiableList(all));
            }

            public boolean isEmpty() {
                return stacks().stream().allMatch(ItemStack::isEmpty);
            }

            public Iterator<ItemStack> iterator() {
                return stacks().stream().filter(s -> !s.isEmpty()).iterator();
            }
        };
    }
}
