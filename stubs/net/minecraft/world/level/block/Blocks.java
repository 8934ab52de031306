// Stand-in for Minecraft's Blocks: the vanilla blocks this mod names.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block DIRT = Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace("dirt"),
            new Block(BlockBehaviour.Properties.of()));

    private Blocks() {}
}
