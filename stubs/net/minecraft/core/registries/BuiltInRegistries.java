// Stand-in for Minecraft's BuiltInRegistries: one registry per kind of object, in vanilla order.
package net.minecraft.core.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;

public final class BuiltInRegistries {
    /** Each registry by its key, in the order the loader fires their registration events. */
    public static final Map<ResourceKey<?>, Registry<?>> REGISTRIES = new LinkedHashMap<>();
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = add(Registries.DATA_COMPONENT_TYPE);
    public static final Registry<Block> BLOCK = add(Registries.BLOCK);
    public static final Registry<Item> ITEM = add(Registries.ITEM);
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = add(Registries.BLOCK_ENTITY_TYPE);
    public static final Registry<MenuType<?>> MENU = add(Registries.MENU);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = add(Registries.CREATIVE_MODE_TAB);
    /**
     * Fluids get no entry in REGISTRIES here, unlike Minecraft, whose registry of registries
     * includes fluids.
     */
    public static final Registry<Fluid> FLUID = new Registry<>();

    private BuiltInRegistries() {}

    private static <T> Registry<T> add(ResourceKey<Registry<T>> key) {
        Registry<T> registry = new Registry<>();
        REGISTRIES.put(key, registry);
        return registry;
    }
}
