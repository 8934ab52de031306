// Stand-in for Minecraft's Slot: one slot of a container, placed in a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final Container container;
    private final int slot;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
    }

    public boolean mayPlace(ItemStack stack) {
        return true;
    }

    public ItemStack getItem() {
        return container.getItem(slot);
    }

    public boolean hasItem() {
        return !getItem().isEmpty();
    }

    public void set(ItemStack stack) {
        container.setItem(slot, stack);
        setChanged();
    }

    /** A click with a stack on an empty slot: puts up to {@code increment} of it in and gives back the rest. */
    public ItemStack safeInsert(ItemStack stack, int increment) {
        if (!stack.isEmpty() && !hasItem() && mayPlace(stack)) set(stack.split(Math.min(increment, getMaxStackSize(stack))));
        return stack;
    }

    public void setChanged() {
        container.setChanged();
    }

    public int getMaxStackSize(ItemStack stack) {
        return Math.min(container.getMaxStackSize(), stack.getMaxStackSize());
    }
}
