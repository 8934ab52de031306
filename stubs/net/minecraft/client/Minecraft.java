// Stand-in for the Minecraft client: its user, player, screen and connection to the server.
package net.minecraft.client;

import io.netty.buffer.Unpooled;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    public Player player;
    public Screen screen;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public User getUser() {
        return new User("Dev");
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        // The screen always gets a fixed 427 by 260 size here, while Minecraft sizes it from the
        // scaled window.
        screen.init(this, 427, 260);
    }

    public Connection getConnection() {
        return new Connection();
    }

    public record User(String getName) {
    }

    /** Sends a payload to the server: encoded and decoded by its registered codec, then handled for the player. */
    public class Connection {
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void send(CustomPacketPayload payload) {
            // The payload goes straight to its server handler inside this process, where Minecraft
            // writes it to the network.
            PayloadRegistrar.Registration registration = PayloadRegistrar.TO_SERVER.get(payload.type().id());
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
            registration.codec().encode(buf, payload);
            Object received = registration.codec().decode(buf);
            registration.handler().accept(received, new IPayloadContext() {
                public Player player() { return player; }
                // Work runs at once on the calling thread, unlike NeoForge, which queues it for
                // the main thread.
                public void enqueueWork(Runnable task) { task.run(); }
            });
        }
    }
}
