// The start: a stand-in for the loader that does NeoForge's part for this one mod, then prints the creative tab.
package net.neoforged.fml;

import com.zalderen.ZaldeRen;
import com.zalderen.ZaldeRenClient;

import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Launcher {
    private static ModContainer container;

    private Launcher() {}

    /** Loads the mod once per JVM and returns its container. */
    public static synchronized ModContainer boot() {
        if (container != null) return container;
        container = new ModContainer();
        IEventBus modBus = BusBuilder.builder().build();
        new ZaldeRen(modBus, container);
        new ZaldeRenClient(container);
        modBus.register(ZaldeRenClient.class);
        BuiltInRegistries.REGISTRIES.forEach((key, registry) -> modBus.post(new RegisterEvent(key, registry)));
        modBus.post(new FMLCommonSetupEvent()).runEnqueuedWork();
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterMenuScreensEvent());
        // Client setup also runs here, while NeoForge fires it only on the physical client.
        modBus.post(new FMLClientSetupEvent());
        // NeoForge's event carries the starting server, but this one carries none.
        NeoForge.EVENT_BUS.post(new ServerStartingEvent());
        return container;
    }

    public static void main(String[] args) {
        boot();
        System.out.println(ZaldeRen.ECO_BULK_TAB.get().getDisplayName().getString() + ":");
        ZaldeRen.ECO_BULK_TAB.get().getDisplayItems().forEach(stack ->
                System.out.println("  " + stack.getItem() + " - " + stack.getHoverName().getString()));
    }
}
