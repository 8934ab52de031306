// Stand-in for Minecraft's AbstractContainerMenu: slots, shift-click moves by the game's rules, and sync to the client menu.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    private final MenuType<?> menuType;
    private AbstractContainerMenu remote;

    /**
     * The container id is dropped here; the game keeps it in the menu's containerId field.
     */
    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    public abstract boolean stillValid(Player player);

    public abstract ItemStack quickMoveStack(Player player, int index);

    public void removed(Player player) {}

    /**
     * Always returns the items to the inventory; the game drops them instead when the player has
     * died or left.
     */
    protected void clearContainer(Player player, Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            player.getInventory().placeItemBackInInventory(container.removeItemNoUpdate(i));
        }
    }

    /** Merges into like stacks, then fills the first empty slot that takes the stack, up to that slot's limit. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int k = 0; k < end - start && !stack.isEmpty(); k++) {
                Slot slot = slots.get(reverse ? end - 1 - k : start + k);
                ItemStack here = slot.getItem();
                if (pass == 0 && !here.isEmpty() && ItemStack.isSameItemSameComponents(stack, here)) {
                    int count = Math.min(stack.getCount(), slot.getMaxStackSize(here) - here.getCount());
                    if (count <= 0) continue;
                    here.grow(count);
                    stack.shrink(count);
                    slot.setChanged();
                    moved = true;
                } else if (pass == 1 && here.isEmpty() && slot.mayPlace(stack)) {
                    slot.set(stack.split(slot.getMaxStackSize(stack)));
                    return true;
                }
            }
        }
        return moved;
    }

    public void setSynchronizer(AbstractContainerMenu clientMenu) {
        remote = clientMenu;
    }

    /** Sends the slots that changed to the client menu, as the server does each tick. */
    public void broadcastChanges() {
        // Syncs only slot contents, not the carried stack or data slots that the game also sends.
        for (int i = 0; remote != null && i < slots.size(); i++) {
            ItemStack item = slots.get(i).getItem();
            if (!ItemStack.matches(item, remote.slots.get(i).getItem())) remote.slots.get(i).set(item.copy());
        }
    }
}
