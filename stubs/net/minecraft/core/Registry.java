// Stand-in for Minecraft's registries: entries by id, and the id of an entry.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new LinkedHashMap<>();

    public static <T, V extends T> V register(Registry<T> registry, ResourceLocation id, V value) {
        // A reused id overwrites the old entry here; Minecraft's registry rejects duplicates.
        registry.byId.put(id, value);
        registry.ids.put(value, id);
        return value;
    }

    public ResourceLocation getKey(T value) {
        return ids.get(value);
    }

    public T get(ResourceLocation id) {
        return byId.get(id);
    }
}
