/*
 * Tests the three infinite cells, which lock water, cobblestone and lava. Each cell reports
 * Long.MAX_VALUE of its locked key, hands out any amount without running down, reports inserts of
 * that key as accepted without storing them, and refuses every other key. The water cell also
 * checks the blacklist and that its config slot keeps only the locked key, and the lava cell
 * checks the two fixed tooltip lines. Every cell view is built with a null second argument, and
 * every call passes a null action source.
 */
package com.zalderen.infinite;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import appeng.api.config.Actionable;
import appeng.api.stacks.AEFluidKey;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.GenericStack;
import appeng.api.storage.cells.StorageCell;

import cn.dancingsnow.neoecoae.api.storage.ECOStorageCells;

import com.zalderen.ZaldeRen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.fml.Launcher;

import org.junit.jupiter.api.Test;

class InfiniteCellTest {
    static {
        Launcher.boot();
    }

    /**
     * Two fluid keys and one item key, so the same checks cover both key types.
     */
    private static final AEKey WATER = AEFluidKey.of(Fluids.WATER);
    private static final AEKey LAVA = AEFluidKey.of(Fluids.LAVA);
    private static final AEKey COBBLE = AEItemKey.of(Items.COBBLESTONE);

    @Test
    void eachInfiniteCellServesItsLockedResourceWithoutEnd() {
        // Map.of gives no iteration order; each entry's assertions stand alone, so the order does
        // not matter.
        Map<Item, AEKey> cells = Map.of(ZaldeRen.INFINITE_WATER_CELL.get(), WATER,
                ZaldeRen.INFINITE_COBBLESTONE_CELL.get(), COBBLE, ZaldeRen.INFINITE_LAVA_CELL.get(), LAVA);
        cells.forEach((item, locked) -> {
            StorageCell cell = ECOStorageCells.getCellInventory(new ItemStack(item), null);
            assertEquals(Long.MAX_VALUE, cell.getAvailableStacks().get(locked));
            // A million units come out in full, and the next check shows the amount has not
            // dropped.
            assertEquals(1_000_000, cell.extract(locked, 1_000_000, Actionable.MODULATE, null));
            // The insert reports all 5000 accepted, yet the amount below is still Long.MAX_VALUE,
            // so nothing was added.
            assertEquals(5000, cell.insert(locked, 5000, Actionable.MODULATE, null));
            assertEquals(Long.MAX_VALUE, cell.getAvailableStacks().get(locked));
            // Only the locked key is ever listed.
            assertEquals(1, cell.getAvailableStacks().size());
        });
    }

    @Test
    void infiniteCellRefusesEveryOtherKeyAndConfigTakesOnlyTheLockedOne() {
        ItemStack stack = new ItemStack(ZaldeRen.INFINITE_WATER_CELL.get());
        StorageCell cell = ECOStorageCells.getCellInventory(stack, null);
        // A different fluid is refused outright.
        assertEquals(0, cell.insert(LAVA, 10, Actionable.MODULATE, null));
        // Even a simulated extract of a foreign key returns 0.
        assertEquals(0, cell.extract(COBBLE, 10, Actionable.SIMULATE, null));
        // A zero-amount insert of the locked key reports 0.
        assertEquals(0, cell.insert(WATER, 0, Actionable.MODULATE, null));
        assertTrue(ZaldeRen.INFINITE_WATER_CELL.get().isBlackListed(stack, LAVA));
        assertFalse(ZaldeRen.INFINITE_WATER_CELL.get().isBlackListed(stack, WATER));
        var config = ZaldeRen.INFINITE_WATER_CELL.get().getConfigInventory(stack);
        config.setStack(0, new GenericStack(LAVA, 0));
        // Setting lava leaves the config slot empty, so getKey returns null.
        assertNull(config.getKey(0));
        config.setStack(0, new GenericStack(WATER, 0));
        // The locked key is kept in the config slot.
        assertEquals(WATER, config.getKey(0));
    }

    @Test
    void tooltipShowsTheTwoFixedLines() {
        List<Component> lines = new ArrayList<>();
        ZaldeRen.INFINITE_LAVA_CELL.get().appendHoverText(new ItemStack(ZaldeRen.INFINITE_LAVA_CELL.get()),
                Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        // Both lines are fixed text, the same for every infinite cell stack.
        assertEquals(List.of("Holds an endless supply of its resource", "Inserts of it are voided; nothing else fits"),
                lines.stream().map(Component::getString).toList());
    }
}
