package net.minecraft.client.font;

/** Stand-in for the game's font renderer; the stand-in DrawContext prints text, so it holds nothing. */
public class TextRenderer {
}
