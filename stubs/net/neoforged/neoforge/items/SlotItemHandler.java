// Stand-in for NeoForge's SlotItemHandler: a menu slot over an item handler slot.
package net.neoforged.neoforge.items;

import net.minecraft.world.inventory.Slot;

public class SlotItemHandler extends Slot {
    public SlotItemHandler(ItemStackHandler itemHandler, int index, int x, int y) {
        super(itemHandler, index, x, y);
    }
}
