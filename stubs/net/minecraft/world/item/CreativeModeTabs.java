// Stand-in for Minecraft's CreativeModeTabs: the vanilla tabs this mod names.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;

public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> COMBAT = ResourceKey.create("combat");

    private CreativeModeTabs() {}
}
