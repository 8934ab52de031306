/*
 * Boots the mod once and checks what loading produced: each object is found in its registry under
 * the mod id, the creative tab has its title and exact item order, the two serverbound payload ids
 * are registered, the common config is Config.SPEC, and a config screen factory exists.
 */
package com.zalderen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.Launcher;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

class LoadingTest {
    /**
     * Static, so the launcher boots once when the class loads and all three tests share the
     * resulting mod container.
     */
    private static final ModContainer MOD = Launcher.boot();

    /**
     * Builds ids in ZaldeRen.MODID's namespace, so a check fails if an object was registered under
     * any other namespace or path.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(ZaldeRen.MODID, path);
    }

    @Test
    void loadingRegistersEveryPartUnderTheModId() {
        // assertSame rather than assertEquals: the deferred holder must resolve to the very
        // instance stored in the registry.
        assertSame(ZaldeRen.BULK_ITEM_CELL.get(), BuiltInRegistries.ITEM.get(id("bulk_item_storage_cell")));
        assertSame(ZaldeRen.BULK_ESSENTIA_CELL.get(), BuiltInRegistries.ITEM.get(id("bulk_essentia_storage_cell")));
        assertSame(ZaldeRen.BULK_ESSENTIA_SHELL.get(), BuiltInRegistries.ITEM.get(id("bulk_essentia_shell")));
        assertSame(ZaldeRen.WORKBENCH_BLOCK.get(), BuiltInRegistries.BLOCK.get(id("bulk_workbench")));
        assertSame(ZaldeRen.WORKBENCH_BE.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id("bulk_workbench")));
        assertSame(ZaldeRen.WORKBENCH_MENU.get(), BuiltInRegistries.MENU.get(id("bulk_workbench")));
        assertSame(ZaldeRen.TAG_CARD_MENU.get(), BuiltInRegistries.MENU.get(id("tag_card")));
        assertSame(ZaldeRen.ECO_BULK_TAB.get(), BuiltInRegistries.CREATIVE_MODE_TAB.get(id(ZaldeRen.MODID)));
        assertSame(ECComponents.COMPRESSING_CELL_DATA.get(), BuiltInRegistries.DATA_COMPONENT_TYPE.get(id("compressing_cell_data")));
        assertSame(ECComponents.TAG_CARD_TAG.get(), BuiltInRegistries.DATA_COMPONENT_TYPE.get(id("tag_card_tag")));
        // containsAll, so other serverbound payloads may also exist; only these two ids must be
        // present.
        assertTrue(PayloadRegistrar.TO_SERVER.keySet().containsAll(List.of(id("select_tag"), id("workbench_page"))));
        // The spec registered for the COMMON type must be the same object as Config.SPEC, not
        // merely an equal one.
        assertSame(Config.SPEC, MOD.getConfig(ModConfig.Type.COMMON).orElseThrow());
    }

    @Test
    void creativeTabListsTheItemsInOrderWithTheEssentiaPartsLast() {
        assertEquals("ZaldeRen ECO Storage", ZaldeRen.ECO_BULK_TAB.get().getDisplayName().getString());
        // Maps each displayed stack to its item's registry path, dropping the namespace.
        List<String> ids = ZaldeRen.ECO_BULK_TAB.get().getDisplayItems().stream()
                .map(ItemStack::getItem).map(item -> BuiltInRegistries.ITEM.getKey(item).getPath()).toList();
        // List equality checks both membership and order, so adding, removing or reordering a tab
        // entry breaks this test.
        assertEquals(List.of("tag_fuzzy_card", "bulk_item_storage_cell", "bulk_fluid_storage_cell", "eco_compressing_cell",
                "infinite_water_cell", "infinite_cobblestone_cell", "infinite_lava_cell", "bulk_workbench",
                "bulk_essentia_shell", "bulk_essentia_storage_cell"), ids);
    }

    @Test
    void clientStartRegistersTheConfigScreenFactory() {
        IConfigScreenFactory factory = MOD.getCustomExtension(IConfigScreenFactory.class).orElseThrow();
        // Passes null as the parent screen; only the type of the created screen is checked.
        assertInstanceOf(ConfigurationScreen.class, factory.createScreen(MOD, null));
    }
}
