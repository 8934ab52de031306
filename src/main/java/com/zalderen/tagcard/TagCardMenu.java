package com.zalderen.tagcard;

import com.zalderen.ZaldeRen;

import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Tag card menu: one reference slot, whose item's tags {@link TagCardScreen} lists, and the
 * player's inventory. The reference item goes back to the player when the menu closes.
 */
public class TagCardMenu extends AbstractContainerMenu {
    private static final int PLAYER_START = 1;

    private final SimpleContainer reference = new SimpleContainer(1);

    public TagCardMenu(int syncId, Inventory inventory) {
        super(ZaldeRen.TAG_CARD_MENU.get(), syncId);
        this.addSlot(new Slot(reference, 0, 80, 14));
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.addSlot(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.addSlot(new Slot(inventory, col, 8 + col * 18, 142));
        }
    }

    /** Opens the menu on the server for the card in the given hand. */
    public static void open(Player player, InteractionHand hand) {
        player.openMenu(new TagCardMenuProvider(hand));
    }

    public Container getReference() {
        return reference;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        // The reference slot empties into the inventory; inventory stacks go to the reference slot.
        boolean moved = index < PLAYER_START
                ? moveItemStackTo(stack, PLAYER_START, this.slots.size(), false)
                : moveItemStackTo(stack, 0, PLAYER_START, false);
        if (!moved) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.setChanged();
        return original;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        clearContainer(player, reference);
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
