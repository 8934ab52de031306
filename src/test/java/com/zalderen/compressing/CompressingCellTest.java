/*
 * Tests the compressing storage cell against a level whose recipe manager holds only six shapeless
 * recipes: nugget and ingot at 9 to 1, ingot and block at 9 to 1, and snowball and snow block at 4
 * to 1, each in both directions. The cell keeps one stock counted in its smallest tier and lists
 * every tier from it; CompressionUtil.setup finds the same chain from any tier. Other tests check
 * where the cell gets its level, that the state survives both item stack codecs, and what the
 * tooltip shows. JUnit builds a new instance per test, so each test gets its own Level, player and
 * recipes, while the items are static and registered once.
 */
package com.zalderen.compressing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import appeng.api.config.Actionable;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.GenericStack;
import appeng.api.stacks.KeyCounter;
import appeng.api.storage.cells.StorageCell;
import appeng.items.storage.StorageCellTooltipComponent;

import cn.dancingsnow.neoecoae.api.storage.ECOStorageCells;

import com.zalderen.GameFixture;
import com.zalderen.ZaldeRen;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.level.Level;
import net.neoforged.fml.Launcher;

import org.junit.jupiter.api.Test;

class CompressingCellTest {
    static {
        // This static block comes before the item fields, and static initializers run in textual
        // order, so the game boots before GameFixture.item registers anything.
        Launcher.boot();
    }

    private static final Item NUGGET = GameFixture.item("nugget");
    private static final Item INGOT = GameFixture.item("ingot");
    private static final Item BLOCK = GameFixture.item("ingot_block");
    private static final Item SNOWBALL = GameFixture.item("snowball");
    private static final Item SNOW = GameFixture.item("snow_block");
    private static final Item STICK = GameFixture.item("stick");

    private final Level level = new Level(false);
    /**
     * Inserts and extracts below act as this player of this level; the chain test further down
     * shows that a null source leaves the cell without recipe tiers.
     */
    private final IActionSource player = IActionSource.ofPlayer(GameFixture.player(level));

    CompressingCellTest() {
        // Each chain needs both directions; for example nine nuggets make an ingot and one ingot
        // makes nine nuggets.
        level.getRecipeManager().replaceRecipes(List.of(recipe(INGOT, 1, NUGGET, 9), recipe(NUGGET, 9, INGOT, 1),
                recipe(BLOCK, 1, INGOT, 9), recipe(INGOT, 9, BLOCK, 1), recipe(SNOW, 1, SNOWBALL, 4), recipe(SNOWBALL, 4, SNOW, 1)));
    }

    /**
     * Builds a shapeless recipe turning inputs copies of input into count of result; recipe(INGOT,
     * 1, NUGGET, 9) is nine nuggets to one ingot. The id joins the two items' string forms under
     * the "test" namespace.
     */
    private static RecipeHolder<CraftingRecipe> recipe(Item result, int count, Item input, int inputs) {
        Ingredient[] ingredients = new Ingredient[inputs];
        Arrays.fill(ingredients, Ingredient.of(input));
        return new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("test", result + "_from_" + input),
                new ShapelessRecipe(new ItemStack(result, count), NonNullList.of(Ingredient.of(), ingredients)));
    }

    private static AEItemKey key(Item item) {
        return AEItemKey.of(item);
    }

    private static StorageCell cell(ItemStack stack) {
        return ECOStorageCells.getCellInventory(stack, null);
    }

    private long insert(StorageCell cell, Item item, long amount) {
        return cell.insert(key(item), amount, Actionable.MODULATE, player);
    }

    private long extract(StorageCell cell, Item item, long amount) {
        return cell.extract(key(item), amount, Actionable.MODULATE, player);
    }

    @Test
    void compressingCellKeepsEveryTierAsOneStockInBaseUnits() {
        ItemStack stack = new ItemStack(ZaldeRen.COMPRESSING_CELL.get());
        StorageCell cell = cell(stack);
        assertEquals(2, insert(cell, INGOT, 2));
        assertEquals(1, insert(cell, BLOCK, 1));
        assertEquals(1, insert(cell, NUGGET, 1));
        KeyCounter listed = cell.getAvailableStacks();
        // The stock is 100 nuggets: 2 ingots give 18, 1 block gives 81, plus 1 nugget. Each tier
        // lists the stock divided by its size and rounded down, so 100 / 9 = 11 ingots and 100 /
        // 81 = 1 block.
        assertEquals(List.of(100L, 11L, 1L), List.of(listed.get(key(NUGGET)), listed.get(key(INGOT)), listed.get(key(BLOCK))));
        // The cell already holds the nugget chain, so snowballs are refused.
        assertEquals(0, insert(cell, SNOWBALL, 1));
        // Asking for 64 ingots yields the 11 available, taking 99 nuggets and leaving 1.
        assertEquals(11, extract(cell, INGOT, 64));
        assertEquals(0, extract(cell, BLOCK, 1), "a remainder smaller than one item stays");
        // A new view built from the same stack still sees the one nugget, so the stock is written
        // to the ItemStack, not kept in the view.
        assertEquals(1, cell(stack).getAvailableStacks().get(key(NUGGET)), "the stock lives on the stack");
        // Asking for 5 nuggets yields the only 1 left, emptying the stock.
        assertEquals(1, extract(cell, NUGGET, 5));
        assertEquals(4, insert(cell, SNOWBALL, 4), "an emptied cell takes a new chain");
        assertEquals(1, cell.getAvailableStacks().get(key(SNOW)));

        StorageCell fresh = cell(new ItemStack(ZaldeRen.COMPRESSING_CELL.get()));
        // The fresh, empty cell reports itself preferred for snowballs it has never held.
        assertTrue(fresh.isPreferredStorageFor(key(SNOWBALL), player));
        // A simulated offer of a stick, which has no recipes, reports the whole amount accepted.
        assertEquals(1, fresh.insert(key(STICK), 1, Actionable.SIMULATE, player));
        // The stick offer was only simulated, so the fresh cell is still free to take the ingot
        // chain.
        assertEquals(2, insert(fresh, INGOT, 2), "an offer that stores nothing sets no chain");
    }

    /**
     * Renders each tier as item*needed, where needed is the tier's size in units of the smallest
     * tier.
     */
    private List<String> chain(Item start) {
        return CompressionUtil.setup(level, new ItemStack(start)).stream()
                .map(tier -> tier.item().getItem() + "*" + tier.needed()).toList();
    }

    @Test
    void setupFindsTheChainUpAndDownFromAnyTier() {
        // An ingot is 9 nuggets and a block is 9 × 9 = 81 nuggets.
        List<String> gold = List.of("test:nugget*1", "test:ingot*9", "test:ingot_block*81");
        assertEquals(gold, chain(NUGGET));
        assertEquals(gold, chain(INGOT));
        assertEquals(gold, chain(BLOCK));
        // Snow has only two tiers, so the list begins with an empty air*0 entry before snowball*1
        // and snow_block*4.
        assertEquals(List.of("minecraft:air*0", "test:snowball*1", "test:snow_block*4"), chain(SNOW));
        // A stick has no recipes: it sits last with size 1, and both earlier entries are air*0.
        assertEquals(List.of("minecraft:air*0", "minecraft:air*0", "test:stick*1"), chain(STICK));
    }

    @Test
    void chainTakesTheLevelFromAMachineAndWithoutALevelHoldsTheItemAlone() {
        BlockPos pos = new BlockPos(1, 2, 3);
        // Placing the workbench creates a block entity at pos to act as the machine source.
        level.setBlock(pos, ZaldeRen.WORKBENCH_BLOCK.get().defaultBlockState(), 3);
        StorageCell viaMachine = cell(new ItemStack(ZaldeRen.COMPRESSING_CELL.get()));
        viaMachine.insert(key(INGOT), 1, Actionable.MODULATE, IActionSource.ofMachine(level.getBlockEntity(pos)));
        // 1 ingot became 9 nuggets, so the cell found the recipes through the machine's level.
        assertEquals(9, viaMachine.getAvailableStacks().get(key(NUGGET)));
        StorageCell noLevel = cell(new ItemStack(ZaldeRen.COMPRESSING_CELL.get()));
        noLevel.insert(key(INGOT), 1, Actionable.MODULATE, null);
        // With a null source there is no level to read recipes from, so only the ingot itself is
        // listed.
        assertEquals(1, noLevel.getAvailableStacks().size());
    }

    @Test
    void stateSurvivesTheSaveCodecAndTheNetworkCodec() {
        ItemStack stack = new ItemStack(ZaldeRen.COMPRESSING_CELL.get());
        // 3 ingots are stored as 3 × 9 = 27 nuggets.
        insert(cell(stack), INGOT, 3);
        ItemStack saved = ItemStack.OPTIONAL_CODEC.decode(ItemStack.OPTIONAL_CODEC.encode(stack));
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, stack);
        ItemStack sent = ItemStack.OPTIONAL_STREAM_CODEC.decode(buf);
        for (ItemStack copy : List.of(saved, sent)) {
            // Both copies still hold 27 nuggets after the save codec round trip and the network
            // codec round trip.
            assertEquals(27, cell(copy).getAvailableStacks().get(key(NUGGET)));
            // Accepting a block shows that the chain itself came through, not just the amount.
            assertEquals(1, insert(cell(copy), BLOCK, 1));
        }
    }

    @Test
    void tooltipShowsUsageAndTheStoredStacksLargestFirst() {
        ItemStack stack = new ItemStack(ZaldeRen.COMPRESSING_CELL.get());
        // 2 ingots are stored as 18 nuggets: 18 nuggets and 2 ingots list, and 18 / 81 rounds down
        // to 0 blocks.
        insert(cell(stack), INGOT, 2);
        List<Component> lines = new ArrayList<>();
        ZaldeRen.COMPRESSING_CELL.get().appendHoverText(stack, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        // Bytes used stay 0 against a capacity of Long.MAX_VALUE; types count the two tiers with a
        // nonzero amount out of the chain's three.
        assertEquals(List.of("0 of " + Long.MAX_VALUE + " Bytes Used", "2 of 3 Types"),
                lines.stream().map(Component::getString).toList());
        var image = (StorageCellTooltipComponent) ZaldeRen.COMPRESSING_CELL.get().getTooltipImage(stack).orElseThrow();
        // Amounts come out largest first: 18 nuggets before 2 ingots, with the empty block tier
        // left out.
        assertEquals(List.of(18L, 2L), image.content().stream().map(GenericStack::amount).toList());
    }
}
