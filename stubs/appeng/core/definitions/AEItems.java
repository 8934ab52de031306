// Stand-in for AE2's AEItems: the upgrade cards this mod names.
package appeng.core.definitions;

import appeng.items.materials.UpgradeCardItem;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

/**
 * Holds only four cards, far fewer items than AE2's AEItems.
 */
public final class AEItems {
    public static final ItemDefinition FUZZY_CARD = card("fuzzy_card");
    public static final ItemDefinition INVERTER_CARD = card("inverter_card");
    public static final ItemDefinition VOID_CARD = card("void_card");
    public static final ItemDefinition CAPACITY_CARD = card("capacity_card");

    private AEItems() {}

    private static ItemDefinition card(String name) {
        return new ItemDefinition(Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("ae2", name),
                new UpgradeCardItem(new Item.Properties())));
    }

    public record ItemDefinition(Item get) implements ItemLike {
        @Override
        public Item asItem() {
            return get;
        }
    }
}
