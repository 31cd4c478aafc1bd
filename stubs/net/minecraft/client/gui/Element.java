package net.minecraft.client.gui;

/** Stand-in for the game's GUI Element: what a screen holds and removes. */
public interface Element {
}
