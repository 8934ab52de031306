// Stand-in for Minecraft's GuiGraphics: keeps the text drawn; blit fails on a texture missing from the classpath; fills draw nothing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public final List<String> drawnText = new ArrayList<>();

    public void drawString(Font font, Component text, int x, int y, int color) {
        drawnText.add(text.getString());
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawnText.add(text);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawCenteredString(font, text.getString(), x, y, color);
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {}

    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        String path = "/assets/" + texture.getNamespace() + "/" + texture.getPath();
        // A texture absent from the classpath throws here, where Minecraft draws its
        // missing-texture pattern; fill above draws nothing.
        if (GuiGraphics.class.getResource(path) == null) throw new IllegalStateException("Missing texture " + path);
    }
}
