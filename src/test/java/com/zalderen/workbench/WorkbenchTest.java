/*
 * Tests the bulk workbench menu through a real block use. Each test places the workbench, uses it
 * as the player so the player's open container becomes a BulkWorkbenchMenu, and puts a cell into
 * the cell slot. The tests then work the slots, the screen's scrolling and a page packet, and read
 * results back from the cell stack through configEntry. The asserts fix the paging as entry = page
 * × 54 + slot offset, over six pages.
 */
package com.zalderen.workbench;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import appeng.api.stacks.AEItemKey;
import appeng.core.definitions.AEItems;

import com.zalderen.GameFixture;
import com.zalderen.ZaldeRen;
import com.zalderen.workbench.client.BulkWorkbenchScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.fml.Launcher;

import org.junit.jupiter.api.Test;

class WorkbenchTest {
    static {
        // Static members initialize in text order, so this runs before the fields below and the
        // game is booted before GameFixture.item is called for MARKER.
        Launcher.boot();
    }

    private static final Item MARKER = GameFixture.item("marker");
    /**
     * The 27 main inventory slots follow PLAYER_START, so this index is hotbar slot 0, which is
     * inventory slot 0 as the tests fill it.
     */
    private static final int HOTBAR_0 = BulkWorkbenchMenu.PLAYER_START + 27;

    /**
     * These are instance fields, so JUnit's default per-method lifecycle gives each test a fresh
     * level, player and position.
     */
    private final Level level = new Level(false);
    private final ServerPlayer player = GameFixture.player(level);
    private final BlockPos pos = new BlockPos(4, 64, 4);

    private BulkWorkbenchMenu open(Item cell) {
        // Flag 3 updates neighbours and sends the change to clients; the assertInstanceOf below
        // fails the test if using the block did not open a BulkWorkbenchMenu.
        level.setBlock(pos, ZaldeRen.WORKBENCH_BLOCK.get().defaultBlockState(), 3);
        level.getBlockState(pos).useWithoutItem(level, player, new BlockHitResult(pos));
        BulkWorkbenchMenu menu = assertInstanceOf(BulkWorkbenchMenu.class, player.containerMenu);
        menu.slots.get(BulkWorkbenchMenu.CELL_SLOT).set(new ItemStack(cell));
        return menu;
    }

    /**
     * Always reads through the bulk item cell's config inventory, whatever cell the stack is. An
     * unset entry gives ItemStack.EMPTY, and a set one must be an item key for the cast.
     */
    private static ItemStack configEntry(ItemStack cell, int entry) {
        var key = ZaldeRen.BULK_ITEM_CELL.get().getConfigInventory(cell).getKey(entry);
        return key == null ? ItemStack.EMPTY : ((AEItemKey) key).toStack();
    }

    @Test
    void workbenchEditsTheCellItHoldsAndKeepsItWhenSaved() {
        BulkWorkbenchMenu menu = open(ZaldeRen.BULK_ITEM_CELL.get());
        var workbench = (BulkWorkbenchBlockEntity) level.getBlockEntity(pos);
        var screen = assertInstanceOf(BulkWorkbenchScreen.class, GameFixture.screen());
        assertSame(workbench.getCell(), screen.getMenu().getCellStack(), "the client menu finds the same block entity");
        menu.slots.get(BulkWorkbenchMenu.UPGRADE_START).set(new ItemStack(AEItems.FUZZY_CARD));
        menu.slots.get(BulkWorkbenchMenu.CONFIG_START + 5).set(new ItemStack(Items.COBBLESTONE));
        // A negative scroll moves forward, so two steps take the page from 0 to 2.
        screen.mouseScrolled(0, 0, 0, -1);
        screen.mouseScrolled(0, 0, 0, -1);
        assertEquals(2, menu.getPage(), "the server follows the screen's page");
        // The page is shown one-based: index 2 of pages 0 to 5 reads 3/6.
        assertTrue(GameFixture.render().drawnText.contains("3/6"));
        // Slot 5 on page 2 is entry 2 × 54 + 5 = 113.
        menu.slots.get(BulkWorkbenchMenu.CONFIG_START + 5).set(new ItemStack(MARKER));

        // Loads into a newly built block entity, so the asserts see only what the saved tag
        // carried.
        CompoundTag saved = workbench.saveWithoutMetadata(RegistryAccess.EMPTY);
        var loaded = new BulkWorkbenchBlockEntity(pos, level.getBlockState(pos));
        loaded.loadWithComponents(saved, RegistryAccess.EMPTY);
        ItemStack cell = loaded.getCell();
        assertSame(Items.COBBLESTONE, configEntry(cell, 5).getItem());
        assertSame(MARKER, configEntry(cell, 113).getItem());
        assertEquals(1, ZaldeRen.BULK_ITEM_CELL.get().getUpgrades(cell).getInstalledUpgrades(AEItems.FUZZY_CARD));
    }

    @Test
    void lastPageStopsAtEntry314AndScrollingStaysWithinTheSixPages() {
        BulkWorkbenchMenu menu = open(ZaldeRen.BULK_ITEM_CELL.get());
        var screen = (BulkWorkbenchScreen) GameFixture.screen();
        // A positive scroll on page 0 would go back, so the page stays at 0.
        screen.mouseScrolled(0, 0, 0, 1);
        assertEquals(0, menu.getPage());
        // The out-of-range page 99 sent by the client is held at the last page, 5.
        Minecraft.getInstance().getConnection().send(new WorkbenchPageC2SPacket(99));
        assertEquals(5, menu.getPage());
        // Slot 44 on page 5 is entry 5 × 54 + 44 = 314; slot 45 would be entry 315, past the end.
        assertTrue(menu.slots.get(BulkWorkbenchMenu.CONFIG_START + 44).mayPlace(new ItemStack(MARKER)));
        assertFalse(menu.slots.get(BulkWorkbenchMenu.CONFIG_START + 45).mayPlace(new ItemStack(MARKER)));
        menu.slots.get(BulkWorkbenchMenu.CONFIG_START + 45).set(new ItemStack(MARKER));
        assertTrue(menu.slots.get(BulkWorkbenchMenu.CONFIG_START + 45).getItem().isEmpty());
        menu.slots.get(BulkWorkbenchMenu.CONFIG_START + 44).set(new ItemStack(MARKER));
        assertSame(MARKER, configEntry(menu.getCellStack(), 314).getItem());
    }

    @Test
    void slotsTakeOnlyWhatFitsAndShiftClickMovesStacksBothWays() {
        BulkWorkbenchMenu menu = open(ZaldeRen.BULK_FLUID_CELL.get());
        var cellSlot = menu.slots.get(BulkWorkbenchMenu.CELL_SLOT);
        var upgradeSlot = menu.slots.get(BulkWorkbenchMenu.UPGRADE_START);
        // A fluid cell is in the slot. Only the void card fits its upgrade slots, and cobblestone
        // is not a fluid config key.
        assertFalse(cellSlot.mayPlace(new ItemStack(Items.COBBLESTONE)));
        assertTrue(upgradeSlot.mayPlace(new ItemStack(AEItems.VOID_CARD)));
        assertFalse(upgradeSlot.mayPlace(new ItemStack(ZaldeRen.TAG_FUZZY_CARD.get())));
        assertFalse(menu.slots.get(BulkWorkbenchMenu.CONFIG_START).mayPlace(new ItemStack(Items.COBBLESTONE)));

        // The cell lands in inventory slot 9, and with no cell the upgrade slots accept nothing.
        menu.quickMoveStack(player, BulkWorkbenchMenu.CELL_SLOT);
        assertSame(ZaldeRen.BULK_FLUID_CELL.get(), player.getInventory().getItem(9).getItem());
        assertFalse(upgradeSlot.mayPlace(new ItemStack(AEItems.VOID_CARD)), "no cell, no upgrade slots");
        player.getInventory().setItem(0, new ItemStack(ZaldeRen.BULK_ITEM_CELL.get()));
        menu.quickMoveStack(player, HOTBAR_0);
        assertSame(ZaldeRen.BULK_ITEM_CELL.get(), cellSlot.getItem().getItem());
        // Each upgrade slot holds one card, so one of the two stays in the hotbar.
        player.getInventory().setItem(0, new ItemStack(ZaldeRen.TAG_FUZZY_CARD.get(), 2));
        menu.quickMoveStack(player, HOTBAR_0);
        assertEquals(1, player.getInventory().getItem(0).getCount(), "one card per upgrade slot");
        assertSame(ZaldeRen.TAG_FUZZY_CARD.get(), upgradeSlot.getItem().getItem());

        ItemStack held = new ItemStack(Items.COBBLESTONE, 5);
        player.getInventory().setItem(0, held);
        // Shift-clicking a non-card sets config entry 0 to its key.
        menu.quickMoveStack(player, HOTBAR_0);
        menu.slots.get(BulkWorkbenchMenu.CONFIG_START + 1).safeInsert(held, 5);
        assertEquals(5, held.getCount(), "a config entry keeps only the key; the player keeps the items");
        assertSame(Items.COBBLESTONE, configEntry(cellSlot.getItem(), 0).getItem());
        assertSame(Items.COBBLESTONE, configEntry(cellSlot.getItem(), 1).getItem());
    }

    @Test
    void aCellWithAShorterConfigShowsOnlyItsOwnEntries() {
        BulkWorkbenchMenu menu = open(ZaldeRen.COMPRESSING_CELL.get());
        // The compressing cell's config has 9 entries, so slot 8 is its last and slot 9 stays
        // empty and closed.
        menu.broadcastChanges();
        assertTrue(menu.slots.get(BulkWorkbenchMenu.CONFIG_START + 9).getItem().isEmpty());
        assertFalse(menu.slots.get(BulkWorkbenchMenu.CONFIG_START + 9).mayPlace(new ItemStack(MARKER)));
        assertTrue(menu.slots.get(BulkWorkbenchMenu.CONFIG_START + 8).mayPlace(new ItemStack(MARKER)));
    }
}
