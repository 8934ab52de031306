// Stand-in for NeoForge's IPayloadContext: the sender and the main-thread queue of a received payload.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();

    void enqueueWork(Runnable task);
}
