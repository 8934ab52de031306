package com.zalderen;

import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/** Makes the items, players and screen input that tests play with. */
public final class GameFixture {
    private GameFixture() {}

    /** Registers an item under the "test" namespace, bound to the given item tags as a data pack would. */
    public static Item item(String name, String... tags) {
        Item item = Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("test", name),
                new Item(new Item.Properties()));
        item.builtInRegistryHolder().bindTags(Arrays.stream(tags)
                .map(tag -> TagKey.create(Registries.ITEM, ResourceLocation.parse(tag))).toList());
        return item;
    }

    /** A player on the server of the level, who is also the client's player. */
    public static ServerPlayer player(Level level) {
        ServerPlayer player = new ServerPlayer(level);
        Minecraft.getInstance().player = player;
        return player;
    }

    public static Screen screen() {
        return Minecraft.getInstance().screen;
    }

    public static GuiGraphics render() {
        GuiGraphics graphics = new GuiGraphics();
        screen().render(graphics, 0, 0, 0);
        return graphics;
    }

    public static void click(String label) {
        Button button = screen().children().stream()
                .filter(b -> b.getMessage().getString().equals(label)).findFirst().orElseThrow();
        screen().mouseClicked(button.getX() + 1, button.getY() + 1, 0);
    }
}
