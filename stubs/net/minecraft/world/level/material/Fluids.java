// Stand-in for Minecraft's Fluids: water and lava.
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Fluids {
    /**
     * Plain Fluids, lacking Minecraft's flowing behaviour.
     */
    public static final Fluid WATER = Registry.register(BuiltInRegistries.FLUID, ResourceLocation.withDefaultNamespace("water"), new Fluid());
    public static final Fluid LAVA = Registry.register(BuiltInRegistries.FLUID, ResourceLocation.withDefaultNamespace("lava"), new Fluid());

    private Fluids() {}
}
