// Stand-in for Minecraft's Registries: the keys of the registries this mod registers into.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Only six registry keys are defined here, while the game's class holds keys for all of its
 * registries.
 */
public final class Registries {
    public static final ResourceKey<Registry<DataComponentType<?>>> DATA_COMPONENT_TYPE = ResourceKey.create("data_component_type");
    public static final ResourceKey<Registry<Block>> BLOCK = ResourceKey.create("block");
    public static final ResourceKey<Registry<Item>> ITEM = ResourceKey.create("item");
    public static final ResourceKey<Registry<BlockEntityType<?>>> BLOCK_ENTITY_TYPE = ResourceKey.create("block_entity_type");
    public static final ResourceKey<Registry<MenuType<?>>> MENU = ResourceKey.create("menu");
    public static final ResourceKey<Registry<CreativeModeTab>> CREATIVE_MODE_TAB = ResourceKey.create("creative_mode_tab");

    private Registries() {}
}
