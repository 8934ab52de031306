// Stand-in for Minecraft's Player: an inventory, two hands, sneaking and the open menu; opening a menu also opens its client half.
package net.minecraft.world.entity.player;

import io.netty.buffer.Unpooled;

import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player {
    private final Level level;
    private final Inventory inventory = new Inventory(this);
    private boolean shiftKeyDown;
    private int containerCounter;
    public AbstractContainerMenu containerMenu;

    public Player(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getItem(inventory.selected) : inventory.offhand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.setItem(inventory.selected, stack);
        else inventory.offhand = stack;
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public OptionalInt openMenu(MenuProvider provider) {
        return openMenu(provider, buf -> {});
    }

    /** Opens the server menu, then, as the client does on the open packet, the client menu and its screen. */
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        // Ids keep counting up here; the game's ids wrap around within 1 to 100.
        int id = ++containerCounter;
        // Any open menu is replaced without being closed, unlike the game, which closes it first.
        containerMenu = provider.createMenu(id, inventory, this);
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        extraData.accept(buf);
        AbstractContainerMenu clientMenu = containerMenu.getType().create(id, inventory, buf);
        containerMenu.setSynchronizer(clientMenu);
        MenuScreens.create(clientMenu, inventory, provider.getDisplayName());
        return OptionalInt.of(id);
    }

    /**
     * Leaves no open menu, where the game falls back to the player's own inventory menu.
     */
    public void closeContainer() {
        containerMenu.removed(this);
        containerMenu = null;
    }
}
