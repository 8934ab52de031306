/*
 * Client-side container screen for a paged bulk workbench menu, drawing a fixed background
 * texture, a page counter and a scrollbar whose thumb tracks the menu's current page. Mouse wheel
 * input changes the page on the client menu first and then sends the new page index to the server
 * in a WorkbenchPageC2SPacket. Each frame reads the page and page count from the menu, so the
 * label and thumb follow any page change.
 */
package com.zalderen.workbench.client;

import com.zalderen.workbench.BulkWorkbenchMenu;
import com.zalderen.workbench.WorkbenchPageC2SPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class BulkWorkbenchScreen extends AbstractContainerScreen<BulkWorkbenchMenu> {

    private static final ResourceLocation BACKGROUND =
            ResourceLocation.fromNamespaceAndPath("zalderen", "textures/gui/workbench.png");

    /** Scrollbar track pixel coordinates relative to gui origin. */
    private static final int BAR_X = 162;
    /**
     * With BAR_BOTTOM these give a track 108 pixels tall (137 - 29).
     */
    private static final int BAR_TOP = 29;
    private static final int BAR_BOTTOM = 137;
    private static final int BAR_W = 6;

    public BulkWorkbenchScreen(BulkWorkbenchMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // Set in the constructor so the base class can use them when it centres the screen into
        // leftPos and topPos.
        this.imageWidth = 176;
        this.imageHeight = 253;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        int delta = 0;
        // Wheel down (negative scrollY) moves to the next page and wheel up to the previous one.
        if (scrollY < 0) {
            delta = 1;
        } else if (scrollY > 0) {
            delta = -1;
        } else {
            return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
        }
        // Clamps to 0..pageCount-1, so scrolling up on page 0 gives max(0, -1) = 0, which leaves
        // the page unchanged and passes the event to super.
        int newPage = Math.max(0, Math.min(menu.getPageCount() - 1, menu.getPage() + delta));
        // The packet is sent only when the page actually changes.
        if (newPage != menu.getPage()) {
            menu.setPage(newPage);
            Minecraft.getInstance().getConnection().send(new WorkbenchPageC2SPacket(newPage));
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.blit(BACKGROUND, leftPos, topPos, 0, 0, imageWidth, imageHeight);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        renderScrollbar(graphics);

        // Page indicator in the top-right corner
        String pageLabel = (menu.getPage() + 1) + "/" + menu.getPageCount();
        graphics.drawString(font, Component.literal(pageLabel),
                leftPos + imageWidth - 40, topPos + 6, 0xFFFFFF);

        // Drawn last so the tooltip sits above the page label and the scrollbar.
        renderTooltip(graphics, mouseX, mouseY);
    }

    private void renderScrollbar(GuiGraphics graphics) {
        int trackH = BAR_BOTTOM - BAR_TOP;
        // The thumb height scales with the share of entries shown per page but never drops below
        // 16 pixels.
        int thumbH = Math.max(16, trackH * BulkWorkbenchMenu.PER_PAGE / BulkWorkbenchMenu.TOTAL_CONFIG);
        // Draw the track
        graphics.fill(leftPos + BAR_X, topPos + BAR_TOP,
                leftPos + BAR_X + BAR_W, topPos + BAR_BOTTOM,
                0xFF2A2A2A);
        // Draws a one-pixel black edge down the left side of the track.
        graphics.fill(leftPos + BAR_X, topPos + BAR_TOP,
                leftPos + BAR_X + 1, topPos + BAR_BOTTOM,
                0xFF000000);

        // Draw the thumb
        int pageCount = menu.getPageCount();
        int thumbY;
        if (pageCount <= 1) {
            thumbY = BAR_TOP;
        } else {
            int travel = trackH - thumbH;
            // With a 16-pixel thumb (travel 92) and 5 pages, page 2 gives 29 + 92*2/4 = 75, and
            // the last page puts the thumb's bottom at BAR_BOTTOM.
            thumbY = BAR_TOP + travel * menu.getPage() / (pageCount - 1);
        }
        graphics.fill(leftPos + BAR_X, topPos + thumbY,
                leftPos + BAR_X + BAR_W, topPos + thumbY + thumbH,
                0xFF8B8B8B);
        // Draws a one-pixel highlight along the top of the thumb.
        graphics.fill(leftPos + BAR_X, topPos + thumbY,
                leftPos + BAR_X + BAR_W, topPos + thumbY + 1,
                0xFFD0D0D0);
    }
}
