// Stand-in for Minecraft's ResourceLocation: a namespace and a path.
package net.minecraft.resources;

import com.mojang.serialization.Codec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record ResourceLocation(String getNamespace, String getPath) {
    public static final Codec<ResourceLocation> CODEC = Codec.of(ResourceLocation::toString, o -> parse((String) o));
    public static final StreamCodec<RegistryFriendlyByteBuf, ResourceLocation> STREAM_CODEC =
            StreamCodec.of((buf, rl) -> buf.writeUtf(rl.toString()), buf -> parse(buf.readUtf()));

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation withDefaultNamespace(String path) {
        return new ResourceLocation("minecraft", path);
    }

    /**
     * Accepts any characters, where the game's parse throws on an invalid namespace or path.
     */
    public static ResourceLocation parse(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? withDefaultNamespace(id) : new ResourceLocation(id.substring(0, colon), id.substring(colon + 1));
    }

    @Override
    public String toString() {
        return getNamespace + ":" + getPath;
    }
}
