/*
 * Keeps the workbench's cell in a one-slot item handler, writes that handler into the block
 * entity's saved tag under "Cell" and reads it back on load. Every change to the slot calls
 * markDirty, which flags the block entity as changed so the level saves it. As a MenuProvider it
 * supplies the screen title by translation key and builds a BulkWorkbenchMenu around this entity.
 */
package com.zalderen.workbench;

import com.zalderen.ZaldeRen;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * Holds the one cell being edited in the workbench and saves it with the world.
 */
public class BulkWorkbenchBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * One slot, so getCell always reads slot 0.
     */
    private final ItemStackHandler cellHandler = new ItemStackHandler(1) {
        @Override
        protected void onContentsChanged(int slot) {
            // Without this, edits made through the handler would not mark the block entity for
            // saving, and they could be lost on unload.
            markDirty();
        }
    };

    public BulkWorkbenchBlockEntity(BlockPos pos, BlockState state) {
        super(ZaldeRen.WORKBENCH_BE.get(), pos, state);
    }

    public ItemStackHandler getCellHandler() {
        return cellHandler;
    }

    public ItemStack getCell() {
        return cellHandler.getStackInSlot(0);
    }

    public void markDirty() {
        setChanged();
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // The key must match the one loadAdditional reads.
        tag.put("Cell", cellHandler.serializeNBT(registries));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // getCompound returns an empty tag when "Cell" is absent, so a tag without it still
        // reaches deserializeNBT without failing here.
        cellHandler.deserializeNBT(registries, tag.getCompound("Cell"));
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.zalderen.bulk_workbench");
    }

    @Override
    public AbstractContainerMenu createMenu(int syncId, Inventory inventory, Player player) {
        // The menu is given this entity, so it works on the same cell handler that gets saved.
        return new BulkWorkbenchMenu(syncId, inventory, this);
    }
}
