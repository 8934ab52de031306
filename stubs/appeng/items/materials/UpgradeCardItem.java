// Stand-in for AE2's UpgradeCardItem: the item class of upgrade cards.
package appeng.items.materials;

import net.minecraft.world.item.Item;

public class UpgradeCardItem extends Item {
    public UpgradeCardItem(Properties properties) {
        super(properties);
    }
}
