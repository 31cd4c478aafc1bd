package net.minecraft.client;

import net.minecraft.client.font.TextRenderer;
import net.minecraft.client.gui.screen.Screen;

/** Stand-in for the game's client: the current screen, shown at a scaled window size of 427x240. */
public class MinecraftClient {
    private static final MinecraftClient INSTANCE = new MinecraftClient();
    public final TextRenderer textRenderer = new TextRenderer();
    public Screen currentScreen;

    public static MinecraftClient getInstance() {
        return INSTANCE;
    }

    public void setScreen(Screen screen) {
        currentScreen = screen;
        screen.init(this, 427, 240);
    }
}
