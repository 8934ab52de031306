// Stand-in for NeoForge's ItemStackHandler: item slots that report changes and save through the item stack codec.
package net.neoforged.neoforge.items;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * NeoForge's handler is not a Container, but this one is.
 */
public class ItemStackHandler implements Container {
    private final List<ItemStack> stacks;

    public ItemStackHandler(int size) {
        stacks = new ArrayList<>(Collections.nCopies(size, ItemStack.EMPTY));
    }

    public int getSlots() {
        return stacks.size();
    }

    public ItemStack getStackInSlot(int slot) {
        return stacks.get(slot);
    }

    public void setStackInSlot(int slot, ItemStack stack) {
        stacks.set(slot, stack);
        onContentsChanged(slot);
    }

    protected void onContentsChanged(int slot) {}

    public CompoundTag serializeNBT(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.put("Items", ItemStack.OPTIONAL_CODEC.listOf().encode(stacks));
        return tag;
    }

    public void deserializeNBT(HolderLookup.Provider registries, CompoundTag tag) {
        // NeoForge's resizes to the saved Size, but here the slot count stays and extra saved
        // stacks are dropped.
        List<ItemStack> saved = ItemStack.OPTIONAL_CODEC.listOf().decode(tag.get("Items"));
        for (int i = 0; i < Math.min(saved.size(), stacks.size()); i++) stacks.set(i, saved.get(i));
    }

    @Override public int getContainerSize() { return getSlots(); }
    @Override public ItemStack getItem(int slot) { return getStackInSlot(slot); }
    @Override public void setItem(int slot, ItemStack stack) { setStackInSlot(slot, stack); }
}
