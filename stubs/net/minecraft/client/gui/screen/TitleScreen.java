package net.minecraft.client.gui.screen;

import net.minecraft.text.Text;

/** Stand-in for the game's title screen; what the game draws on it is left out. */
public class TitleScreen extends Screen {
    public TitleScreen() {
        super(Text.empty());
    }
}
