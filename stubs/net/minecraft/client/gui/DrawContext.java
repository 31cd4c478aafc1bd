package net.minecraft.client.gui;

import net.minecraft.client.font.TextRenderer;
import net.minecraft.text.Text;

/** Stand-in for the game's DrawContext: draws text by printing it with where it is drawn. */
public class DrawContext {
    public void drawText(TextRenderer textRenderer, Text text, int x, int y, int color, boolean shadow) {
        System.out.println(x + "," + y + " " + text.getString());
    }
}
