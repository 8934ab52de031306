/*
 * Lets a player pick one of the tags of the item in the menu's first reference slot and bind it to
 * their card. The tag list is rebuilt from that item at init and on every frame. index marks the
 * tag shown, the arrow buttons move it, and bind or clear send a SelectTagC2SPacket. The screen
 * also shows the tag bound to the card in the main hand.
 */
package com.zalderen.tagcard;

import com.zalderen.item.TagFuzzyCardItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class TagCardScreen extends AbstractContainerScreen<TagCardMenu> {

    /**
     * Tags of the sample item, replaced by refreshTags; empty while the sample slot is empty.
     */
    private List<TagKey<Item>> tags = new ArrayList<>();
    /**
     * Position in tags of the tag that is shown and that bind sends.
     */
    private int index = 0;

    public TagCardScreen(TagCardMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.imageWidth = 180;
        this.imageHeight = 166;
    }

    private void refreshTags() {
        ItemStack sample = this.menu.getReference().getItem(0);
        this.tags = sample.isEmpty() ? new ArrayList<>() : sample.getTags().toList();
        // Keeps index valid after the sample changes: index 4 with a new list of 3 tags resets to
        // 0.
        if (index >= tags.size()) index = 0;
    }

    @Override
    protected void init() {
        super.init();
        refreshTags();

        int x = this.leftPos;
        int y = this.topPos;

        addRenderableWidget(Button.builder(Component.literal("‹"), b -> cycle(-1))
                .bounds(x + 14, y + 48, 20, 20).build());
        addRenderableWidget(Button.builder(Component.literal("›"), b -> cycle(1))
                .bounds(x + imageWidth - 34, y + 48, 20, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("tooltip.zalderen.tag_card.bind"), b -> bindSelected())
                .bounds(x + 14, y + 78, 70, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("tooltip.zalderen.tag_card.clear"), b -> clearTag())
                .bounds(x + imageWidth - 84, y + 78, 70, 20).build());
    }

    private void cycle(int delta) {
        if (tags.isEmpty()) return;
        // Adding size before the modulo keeps the result non-negative: index 0, delta -1, size 3
        // gives (0 - 1 + 3) % 3 = 2, the last tag.
        index = (index + delta + tags.size()) % tags.size();
    }

    private void bindSelected() {
        // With no tags nothing is sent, so bind never clears the card.
        if (tags.isEmpty()) return;
        ResourceLocation rl = tags.get(index).location();
        Minecraft.getInstance().getConnection().send(new SelectTagC2SPacket(rl));
    }

    private void clearTag() {
        Minecraft.getInstance().getConnection().send(new SelectTagC2SPacket(null));
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Refreshing on each frame makes the list follow the sample slot without needing any
        // change event.
        refreshTags();
        super.render(graphics, mouseX, mouseY, partialTick);

        // Current selection label
        int centerX = this.leftPos + imageWidth / 2;
        String label;
        if (tags.isEmpty()) {
            label = Component.translatable("tooltip.zalderen.tag_card.no_tags").getString();
        } else {
            label = tags.get(index).location().toString();
        }
        graphics.drawCenteredString(font, label, centerX, this.topPos + 34, 0xFFFFFF);

        // Currently-bound tag (from main hand if it's a tag card)
        ItemStack held = Minecraft.getInstance().player == null ? ItemStack.EMPTY : Minecraft.getInstance().player.getMainHandItem();
        ResourceLocation bound = TagFuzzyCardItem.getTag(held);
        if (bound != null) {
            graphics.drawCenteredString(font,
                    Component.translatable("tooltip.zalderen.tag_card.bound", bound.toString()),
                    centerX, this.topPos + 88, 0xFFCCCCCC);
        }
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.fill(this.leftPos, this.topPos, this.leftPos + this.imageWidth, this.topPos + this.imageHeight, 0xFF101010);
    }
}
