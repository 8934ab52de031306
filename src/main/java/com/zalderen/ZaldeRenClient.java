package com.zalderen;

import com.zalderen.tagcard.TagCardScreen;
import com.zalderen.workbench.client.BulkWorkbenchScreen;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

// This class will not load on dedicated servers. Accessing client side code from here is safe.
@Mod(value = ZaldeRen.MODID, dist = Dist.CLIENT)
// You can use EventBusSubscriber to automatically register all static methods in the class annotated with @SubscribeEvent
@EventBusSubscriber(modid = ZaldeRen.MODID, value = Dist.CLIENT)
public class ZaldeRenClient {
    /**
     * This constructor only runs on the client dist. It adds NeoForge's generic screen for this
     * mod's configs to the mods list.
     */
    public ZaldeRenClient(ModContainer container) {
        // Allows NeoForge to create a config screen for this mod's configs.
        // The config screen is accessed by going to the Mods screen > clicking on your mod > clicking on config.
        // Do not forget to add translations for your config options to the en_us.json file.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    @SubscribeEvent
    static void onRegisterMenuScreens(RegisterMenuScreensEvent event) {
        // Each menu type registered in ZaldeRen needs a screen bound here, or opening it on the
        // client shows nothing.
        event.register(ZaldeRen.TAG_CARD_MENU.get(), (menu, inv, title) -> new TagCardScreen(menu, inv, title));
        event.register(ZaldeRen.WORKBENCH_MENU.get(), (menu, inv, title) -> new BulkWorkbenchScreen(menu, inv, title));
    }

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        // Some client setup code
        ZaldeRen.LOGGER.info("HELLO FROM CLIENT SETUP");
        ZaldeRen.LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
    }
}
