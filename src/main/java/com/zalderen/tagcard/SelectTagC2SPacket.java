/*
 * Carries an optional tag id from the client to the server, where it is written onto a tag-fuzzy
 * card in the sender's hand. The codec frames the nullable tag with a presence flag. handle defers
 * the write to the server's main thread, then finds the player and the first hand that holds a
 * card.
 */
package com.zalderen.tagcard;

import com.zalderen.item.TagFuzzyCardItem;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.Nullable;

/** Client → server: bind the given tag to the player's first-found tag-card. */
public record SelectTagC2SPacket(@Nullable ResourceLocation tag) implements CustomPacketPayload {
    /**
     * Identifies this payload type on the network so that incoming data is paired with
     * STREAM_CODEC.
     */
    public static final CustomPacketPayload.Type<SelectTagC2SPacket> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("zalderen", "select_tag"));

    public static final StreamCodec<RegistryFriendlyByteBuf, SelectTagC2SPacket> STREAM_CODEC =
            StreamCodec.of(
                    (buf, pkt) -> {
                        // A presence flag comes before the id, so a null tag encodes as a single
                        // false and decodes back to null.
                        buf.writeBoolean(pkt.tag != null);
                        if (pkt.tag != null) ResourceLocation.STREAM_CODEC.encode(buf, pkt.tag);
                    },
                    buf -> {
                        boolean present = buf.readBoolean();
                        ResourceLocation tag = present ? ResourceLocation.STREAM_CODEC.decode(buf) : null;
                        return new SelectTagC2SPacket(tag);
                    }
            );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SelectTagC2SPacket packet, IPayloadContext context) {
        // The work is queued rather than run inline, so the item change happens on the main
        // thread.
        context.enqueueWork(() -> {
            Player entity = context.player();
            // Payloads whose sender is not a server player are dropped.
            if (!(entity instanceof ServerPlayer player)) return;

            // Prefer main-hand then offhand; just write to whichever slot holds a TagFuzzyCard
            for (InteractionHand hand : InteractionHand.values()) {
                ItemStack stack = player.getItemInHand(hand);
                if (stack.getItem() instanceof TagFuzzyCardItem) {
                    // The tag is passed on as received, so the null sent by the screen's clear
                    // button reaches setTag unchanged.
                    TagFuzzyCardItem.setTag(stack, packet.tag());
                    return;
                }
            }
        });
    }
}
