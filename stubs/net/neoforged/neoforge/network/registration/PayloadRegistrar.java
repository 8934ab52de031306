// Stand-in for NeoForge's PayloadRegistrar: keeps each client-to-server payload type with its codec and handler.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class PayloadRegistrar {
    public record Registration<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
                                                              BiConsumer<T, IPayloadContext> handler) {
    }

    /**
     * NeoForge's registrar has no such public map; here it collects every to-server registration,
     * keyed by payload id.
     */
    public static final Map<ResourceLocation, Registration<?>> TO_SERVER = new HashMap<>();

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
        TO_SERVER.put(type.id(), new Registration<>(codec, handler));
        return this;
    }
}
