/*
 * Declares the mod's own item data component types on a deferred register that the mod class
 * attaches to the mod event bus. One component stores compressing cell data and one stores a tag
 * card's selected tag. Each type has a codec for saving with the stack and a stream codec for
 * syncing to clients.
 */
package com.zalderen;

import com.zalderen.compressing.CompressingCellData;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds this mod's data component types. DATA_COMPONENT_TYPES must be registered on the mod bus,
 * which the ZaldeRen constructor does.
 */
public final class ECComponents {
    private ECComponents() {}

    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENT_TYPES =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, ZaldeRen.MODID);

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<CompressingCellData>> COMPRESSING_CELL_DATA =
            DATA_COMPONENT_TYPES.register("compressing_cell_data", () -> DataComponentType.<CompressingCellData>builder()
                    .persistent(CompressingCellData.CODEC.codec())
                    .networkSynchronized(CompressingCellData.STREAM_CODEC)
                    .build());

    /**
     * Holds the chosen tag id as a ResourceLocation, so a stack saves and syncs only the id, not
     * any tag contents.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<ResourceLocation>> TAG_CARD_TAG =
            DATA_COMPONENT_TYPES.register("tag_card_tag", () -> DataComponentType.<ResourceLocation>builder()
                    .persistent(ResourceLocation.CODEC)
                    .networkSynchronized(ResourceLocation.STREAM_CODEC)
                    .build());
}
