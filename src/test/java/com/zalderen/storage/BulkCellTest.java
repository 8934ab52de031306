/*
 * Tests the bulk item, fluid and essentia cells and which handler each cell item resolves to. The
 * helpers build a new StorageCell view from the ItemStack on every call, so any state a later call
 * sees must have been written to the stack. The tests cover which upgrade cards fit which cells,
 * amounts as large as Long.MAX_VALUE / 2, the 315-type limit together with the void card,
 * partitioning through the config with the fuzzy and inverter cards, the tag fuzzy card, and the
 * fluid and essentia key types.
 */
package com.zalderen.storage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import appeng.api.config.Actionable;
import appeng.api.stacks.AEFluidKey;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.GenericStack;
import appeng.api.storage.cells.StorageCell;
import appeng.api.upgrades.IUpgradeInventory;
import appeng.core.definitions.AEItems;

import cn.dancingsnow.neoecoae.api.storage.ECOStorageCells;
import cn.dancingsnow.neoecoae.items.ECOStorageCellItem;

import com.beiwu.thaumicenergistics_ce.integration.ae2.AEssentiaKey;
import com.beiwu.thaumicenergistics_ce.integration.ae2.AEssentiaKeyType;
import com.zalderen.ECComponents;
import com.zalderen.GameFixture;
import com.zalderen.ZaldeRen;
import com.zalderen.compressing.ECOCompressingCell;
import com.zalderen.essentia.EssentiaKeyTypeBridge;
import com.zalderen.infinite.InfiniteResourceCell;
import com.zalderen.item.TagFuzzyCardItem;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.fml.Launcher;

import org.junit.jupiter.api.Test;

class BulkCellTest {
    static {
        Launcher.boot();
    }

    private static final AEItemKey COBBLE = AEItemKey.of(Items.COBBLESTONE);
    private static final AEFluidKey WATER = AEFluidKey.of(Fluids.WATER);

    private static StorageCell cell(ItemStack stack) {
        return ECOStorageCells.getCellInventory(stack, null);
    }

    /**
     * Inserts through a new view each time, with no action source.
     */
    private static long insert(ItemStack stack, AEKey key, long amount) {
        return cell(stack).insert(key, amount, Actionable.MODULATE, null);
    }

    private static IUpgradeInventory upgrades(ItemStack stack) {
        // The cast throws ClassCastException unless the stack's item is an ECOStorageCellItem.
        return ((ECOStorageCellItem) stack.getItem()).getUpgrades(stack);
    }

    private static ItemStack itemCell() {
        return new ItemStack(ZaldeRen.BULK_ITEM_CELL.get());
    }

    @Test
    void commonSetupPutsTheCompressingThenTheBulkHandlerBeforeTheBuiltInOne() {
        // Each cell item must resolve to its own handler type: ECOCompressingCell for the
        // compressing cell, BulkStorageCell for the bulk item cell, and InfiniteResourceCell for
        // the infinite lava cell.
        assertInstanceOf(ECOCompressingCell.class, cell(new ItemStack(ZaldeRen.COMPRESSING_CELL.get())));
        assertInstanceOf(BulkStorageCell.class, cell(itemCell()));
        assertInstanceOf(InfiniteResourceCell.class, cell(new ItemStack(ZaldeRen.INFINITE_LAVA_CELL.get())));
    }

    @Test
    void cardsFitOnlyTheCellsTheyWereAddedFor() {
        for (var cellItem : List.of(ZaldeRen.BULK_ITEM_CELL, ZaldeRen.BULK_FLUID_CELL, ZaldeRen.BULK_ESSENTIA_CELL)) {
            ItemStack stack = new ItemStack(cellItem.get());
            for (var card : List.of(AEItems.FUZZY_CARD, AEItems.INVERTER_CARD, AEItems.VOID_CARD)) {
                // Each of the fuzzy, inverter and void cards fits an empty slot 0.
                assertTrue(upgrades(stack).isItemValid(0, new ItemStack(card)));
                upgrades(stack).setItemDirect(0, new ItemStack(card));
                // Once one copy sits in slot 0, a second copy of that card is refused in slot 1.
                assertFalse(upgrades(stack).isItemValid(1, new ItemStack(card)), "one of each");
                // Slot 0 is cleared so the next card is tested on an empty inventory.
                upgrades(stack).setItemDirect(0, ItemStack.EMPTY);
            }
            // The tag fuzzy card is accepted only on the bulk item cell and refused on the fluid
            // and essentia cells.
            assertEquals(cellItem == ZaldeRen.BULK_ITEM_CELL,
                    upgrades(stack).isItemValid(0, new ItemStack(ZaldeRen.TAG_FUZZY_CARD.get())));
            // A capacity card fits none of the three cells.
            assertFalse(upgrades(stack).isItemValid(0, new ItemStack(AEItems.CAPACITY_CARD)));
        }
    }

    @Test
    void bulkItemCellStoresAmountsBeyondAByteLimitAndKeepsThemOnTheStack() {
        ItemStack stack = itemCell();
        // One insert of Long.MAX_VALUE / 2 is taken whole.
        assertEquals(Long.MAX_VALUE / 2, insert(stack, COBBLE, Long.MAX_VALUE / 2));
        // The item cell refuses a fluid key.
        assertEquals(0, insert(stack, WATER, 1));
        assertEquals(5, cell(stack).extract(COBBLE, 5, Actionable.MODULATE, null));
        // The remaining amount is read back through a new view, so it was stored on the stack.
        assertEquals(Long.MAX_VALUE / 2 - 5, cell(stack).getAvailableStacks().get(COBBLE));
    }

    @Test
    void bulkItemCellTakes315TypesAndAVoidCardVoidsWhatDoesNotFit() {
        ItemStack stack = itemCell();
        for (int i = 0; i < 315; i++) {
            // Each iteration registers a new item, so this fills the cell with 315 distinct types
            // of one item each.
            assertEquals(1, insert(stack, AEItemKey.of(GameFixture.item("kind_" + i)), 1));
        }
        AEItemKey extra = AEItemKey.of(GameFixture.item("kind_315"));
        // A 316th type is refused while the cell has no void card.
        assertEquals(0, insert(stack, extra, 1));
        upgrades(stack).setItemDirect(0, new ItemStack(AEItems.VOID_CARD));
        // With the void card, the extra type reports all 7 accepted.
        assertEquals(7, insert(stack, extra, 7));
        // Nothing of the extra type was stored, and the type count below stays at 315.
        assertEquals(0, cell(stack).getAvailableStacks().get(extra));
        assertEquals(315, cell(stack).getAvailableStacks().size());
    }

    @Test
    void configMakesAWhitelistTheInverterABlacklistAndTheFuzzyCardIgnoresComponents() {
        ItemStack stack = itemCell();
        AEItemKey other = AEItemKey.of(GameFixture.item("partition_other"));
        ItemStack named = new ItemStack(Items.COBBLESTONE);
        // The component makes this cobblestone a different key from plain COBBLE.
        named.set(ECComponents.TAG_CARD_TAG.get(), ResourceLocation.parse("test:named"));
        var config = ZaldeRen.BULK_ITEM_CELL.get().getConfigInventory(stack);
        assertEquals(315, config.size());
        // Filling only the last of the 315 config slots turns the cell into a whitelist.
        config.setStack(314, new GenericStack(AEItemKey.of(named), 0));
        // Without the fuzzy card, plain cobblestone does not match the component-bearing key in
        // the config and is refused.
        assertEquals(0, insert(stack, COBBLE, 1));
        assertEquals(1, insert(stack, AEItemKey.of(named), 1));
        upgrades(stack).setItemDirect(0, new ItemStack(AEItems.FUZZY_CARD));
        // With the fuzzy card, plain cobblestone matches the configured cobblestone even though
        // its components differ.
        assertEquals(1, insert(stack, COBBLE, 1));
        // An item absent from the config is still refused.
        assertEquals(0, insert(stack, other, 1));
        // Slot 1, because slot 0 still holds the fuzzy card; the inverter flips the whitelist into
        // a blacklist.
        upgrades(stack).setItemDirect(1, new ItemStack(AEItems.INVERTER_CARD));
        assertEquals(1, insert(stack, other, 1));
        // Cobblestone, the configured item, is now the one refused.
        assertEquals(0, insert(stack, COBBLE, 1));
    }

    @Test
    void boundTagFuzzyCardLetsInOnlyItemsOfItsTag() {
        // GameFixture binds this item to the c:ores tag; the stone below gets no tags.
        Item ore = GameFixture.item("tagged_ore", "c:ores");
        Item stone = GameFixture.item("untagged_stone");
        ItemStack stack = itemCell();
        ItemStack card = new ItemStack(ZaldeRen.TAG_FUZZY_CARD.get());
        upgrades(stack).setItemDirect(0, card);
        // Before a tag is bound, the card lets the untagged stone in.
        assertEquals(1, insert(stack, AEItemKey.of(stone), 1), "an unbound card filters nothing");
        TagFuzzyCardItem.setTag(card, ResourceLocation.parse("c:ores"));
        // The card is placed again after binding, so the upgrade slot is written with the tagged
        // stack.
        upgrades(stack).setItemDirect(0, card);
        assertEquals(0, insert(stack, AEItemKey.of(stone), 1));
        // An item carrying the bound tag is accepted in full.
        assertEquals(3, insert(stack, AEItemKey.of(ore), 3));
    }

    @Test
    void bulkFluidCellStoresFluidsAndRefusesItems() {
        ItemStack stack = new ItemStack(ZaldeRen.BULK_FLUID_CELL.get());
        assertEquals(64_000, insert(stack, WATER, 64_000));
        // The fluid cell refuses item keys.
        assertEquals(0, insert(stack, COBBLE, 1));
        assertEquals(1000, cell(stack).extract(WATER, 1000, Actionable.MODULATE, null));
        // 64,000 stored minus 1000 taken leaves 63,000.
        assertEquals(63_000, cell(stack).getAvailableStacks().get(WATER));
    }

    @Test
    void bulkEssentiaCellStoresEssentiaOfTheBridgedKeyType() {
        // The bridge must resolve to the essentia key type's own singleton instance.
        assertSame(AEssentiaKeyType.INSTANCE, EssentiaKeyTypeBridge.resolve());
        ItemStack stack = new ItemStack(ZaldeRen.BULK_ESSENTIA_CELL.get());
        assertEquals(50, insert(stack, AEssentiaKey.of("ignis"), 50));
        // Item keys and fluid keys are both refused by the essentia cell.
        assertEquals(0, insert(stack, COBBLE, 1));
        assertEquals(0, insert(stack, WATER, 1));
        assertEquals(20, cell(stack).extract(AEssentiaKey.of("ignis"), 20, Actionable.MODULATE, null));
        // 50 stored minus 20 taken leaves 30.
        assertEquals(30, cell(stack).getAvailableStacks().get(AEssentiaKey.of("ignis")));
    }
}
