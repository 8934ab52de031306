// Stand-in for FML's ModContainer: keeps the mod's config specs and extension points.
package net.neoforged.fml;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final Map<ModConfig.Type, ModConfigSpec> configs = new HashMap<>();
    private final Map<Class<?>, Object> extensions = new HashMap<>();

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        // Kept only in memory here, while NeoForge binds the spec to a config file.
        configs.put(type, spec);
    }

    public Optional<ModConfigSpec> getConfig(ModConfig.Type type) {
        return Optional.ofNullable(configs.get(type));
    }

    public <T> void registerExtensionPoint(Class<T> point, T extension) {
        extensions.put(point, extension);
    }

    public <T> Optional<T> getCustomExtension(Class<T> point) {
        return Optional.ofNullable(point.cast(extensions.get(point)));
    }
}
