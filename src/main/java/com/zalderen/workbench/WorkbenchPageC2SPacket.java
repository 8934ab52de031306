/*
 * Tells the server which workbench page the player is viewing. The page number travels as a
 * varint, and the handler applies it on the main thread to the player's open BulkWorkbenchMenu.
 */
package com.zalderen.workbench;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client → server: set the player's current page on their open workbench menu. */
public record WorkbenchPageC2SPacket(int page) implements CustomPacketPayload {
    public static final Type<WorkbenchPageC2SPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("zalderen", "workbench_page"));

    public static final StreamCodec<RegistryFriendlyByteBuf, WorkbenchPageC2SPacket> STREAM_CODEC =
            StreamCodec.of(
                    (buf, pkt) -> buf.writeVarInt(pkt.page),
                    buf -> new WorkbenchPageC2SPacket(buf.readVarInt())
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(WorkbenchPageC2SPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player entity = context.player();
            if (!(entity instanceof ServerPlayer player)) return;
            // Ignored unless the open menu is a workbench menu; setPage clamps the value, so an
            // out-of-range page lands on 0 or 5.
            if (player.containerMenu instanceof BulkWorkbenchMenu menu) {
                menu.setPage(packet.page());
            }
        });
    }
}
