// Stand-in for Minecraft's Inventory: 36 slots (0..8 the hotbar), the selected slot and the offhand.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public final Player player;
    public int selected;
    ItemStack offhand = ItemStack.EMPTY;

    public Inventory(Player player) {
        super(36);
        this.player = player;
    }

    /** Merges the stack into like stacks, then into empty slots. */
    public void placeItemBackInInventory(ItemStack stack) {
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int i = 0; i < getContainerSize() && !stack.isEmpty(); i++) {
                ItemStack here = getItem(i);
                if (pass == 0 && !here.isEmpty() && ItemStack.isSameItemSameComponents(here, stack)) {
                    int moved = Math.min(stack.getCount(), here.getMaxStackSize() - here.getCount());
                    here.grow(moved);
                    stack.shrink(moved);
                } else if (pass == 1 && here.isEmpty()) {
                    setItem(i, stack.copy());
                    stack.setCount(0);
                }
            }
        }
    }
}
