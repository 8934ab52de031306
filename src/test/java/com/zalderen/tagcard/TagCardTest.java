/*
 * Drives the tag fuzzy card through its menu and screen. A sneaking use opens TagCardMenu and
 * TagCardScreen, an item placed in the menu's slot 0 supplies the tags, the arrow buttons page
 * through them, Bind writes the shown tag to a held card and Clear removes it. Each test gets its
 * own Level and ServerPlayer, and GameFixture.player also makes that player the client's, so the
 * server menu and the client screen are checked together. Further checks cover a plain use, an
 * item without tags, which held card Bind and Clear write to, and the reference item coming back
 * when the menu closes.
 */
package com.zalderen.tagcard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalderen.GameFixture;
import com.zalderen.ZaldeRen;
import com.zalderen.item.TagFuzzyCardItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.neoforged.fml.Launcher;

import org.junit.jupiter.api.Test;

class TagCardTest {
    static {
        Launcher.boot();
    }

    private static final Item ORE = GameFixture.item("tin_ore", "c:ores", "c:ores/tin");
    private static final Item PLAIN = GameFixture.item("plain_thing");

    private final Level level = new Level(false);
    private final ServerPlayer player = GameFixture.player(level);

    /**
     * Puts the card in the hand, sets sneaking, and returns only the result of the item's use.
     */
    private InteractionResult use(ItemStack card, InteractionHand hand, boolean sneaking) {
        player.setItemInHand(hand, card);
        player.setShiftKeyDown(sneaking);
        return card.getItem().use(level, player, hand).getResult();
    }

    private void reference(Item item) {
        // The menu must already be open; otherwise assertInstanceOf fails here.
        TagCardMenu menu = assertInstanceOf(TagCardMenu.class, player.containerMenu);
        menu.slots.get(0).set(new ItemStack(item));
        // Sends the slot change out, then renders so the screen draws the new item's tags.
        menu.broadcastChanges();
        GameFixture.render();
    }

    private static List<String> tooltip(ItemStack card) {
        List<Component> lines = new ArrayList<>();
        card.getItem().appendHoverText(card, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        return lines.stream().map(Component::getString).toList();
    }

    private static ItemStack card() {
        return new ItemStack(ZaldeRen.TAG_FUZZY_CARD.get());
    }

    @Test
    void sneakUseOpensTheScreenWhereBindAndClearSetTheCardsTag() {
        ItemStack card = card();
        // A sneaking main-hand use returns CONSUME and opens the screen.
        assertEquals(InteractionResult.CONSUME, use(card, InteractionHand.MAIN_HAND, true));
        assertInstanceOf(TagCardScreen.class, GameFixture.screen());
        reference(ORE);
        // ORE has two tags, and the test takes them in the order the stack reports them.
        List<String> tags = new ItemStack(ORE).getTags().map(tag -> tag.location().toString()).toList();
        assertTrue(GameFixture.render().drawnText.contains(tags.get(0)));
        // With two tags, going back from the first shows the second, so paging wraps around.
        GameFixture.click("‹");
        assertTrue(GameFixture.render().drawnText.contains(tags.get(1)));
        GameFixture.click("Bind");
        assertEquals(tags.get(1), TagFuzzyCardItem.getTag(card).toString());
        // A bound card's tooltip is a single line naming its tag.
        assertEquals(List.of("Bound tag: " + tags.get(1)), tooltip(card));
        assertTrue(GameFixture.render().drawnText.contains("Bound tag: " + tags.get(1)));
        // Going forward from the second tag shows the first again.
        GameFixture.click("›");
        GameFixture.click("Bind");
        assertEquals(tags.get(0), TagFuzzyCardItem.getTag(card).toString());
        GameFixture.click("Clear");
        assertNull(TagFuzzyCardItem.getTag(card));
        assertEquals(List.of("No tag bound"), tooltip(card));
        player.closeContainer();
        // Closing the menu gives the reference item back; it is found in inventory slot 1.
        assertTrue(ItemStack.isSameItem(new ItemStack(ORE), player.getInventory().getItem(1)), "reference item comes back");
    }

    @Test
    void plainUsePassesAndAnItemWithoutTagsOffersNone() {
        // Without sneaking the use passes and opens no menu.
        assertEquals(InteractionResult.PASS, use(card(), InteractionHand.MAIN_HAND, false));
        assertNull(player.containerMenu);
        ItemStack card = card();
        use(card, InteractionHand.MAIN_HAND, true);
        reference(PLAIN);
        assertTrue(GameFixture.render().drawnText.contains("This item has no tags"));
        // With no tags to show, Bind leaves the card unbound.
        GameFixture.click("Bind");
        assertNull(TagFuzzyCardItem.getTag(card));
    }

    @Test
    void bindWritesTheMainHandCardFirstElseTheOffhandCard() {
        ItemStack offhand = card();
        // The card is in the off hand, and the main hand holds nothing.
        use(offhand, InteractionHand.OFF_HAND, true);
        reference(ORE);
        // Bind writes the tag to the off-hand card.
        GameFixture.click("Bind");
        ResourceLocation bound = TagFuzzyCardItem.getTag(offhand);
        assertNotNull(bound);
        ItemStack main = card();
        player.setItemInHand(InteractionHand.MAIN_HAND, main);
        // With a card now in the main hand, Clear acts on it; the off-hand card keeps its tag, as
        // the next line checks.
        GameFixture.click("Clear");
        assertNull(TagFuzzyCardItem.getTag(main));
        assertEquals(bound, TagFuzzyCardItem.getTag(offhand));
    }
}
