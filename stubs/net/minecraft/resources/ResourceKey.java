// Stand-in for Minecraft's ResourceKey: names a registry or an entry of one.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
    public static <T> ResourceKey<T> create(String id) {
        return new ResourceKey<>(ResourceLocation.parse(id));
    }
}
