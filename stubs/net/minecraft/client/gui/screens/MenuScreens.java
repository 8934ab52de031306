// Stand-in for Minecraft's MenuScreens: the screen bound to each menu type, opened for a client menu.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public final class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    private MenuScreens() {}

    public static <M extends AbstractContainerMenu, U extends Screen> void register(
            MenuType<? extends M> type, ScreenConstructor<M, U> factory) {
        // A second registration for a menu type replaces the first here; Minecraft refuses
        // duplicates.
        SCREENS.put(type, factory);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void create(AbstractContainerMenu menu, Inventory inventory, Component title) {
        ScreenConstructor factory = SCREENS.get(menu.getType());
        // An unbound menu type is silently ignored here; Minecraft logs a warning.
        if (factory != null) Minecraft.getInstance().setScreen(factory.create(menu, inventory, title));
    }

    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U create(T menu, Inventory inventory, Component title);
    }
}
