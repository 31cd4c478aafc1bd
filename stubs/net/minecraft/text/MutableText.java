package net.minecraft.text;

/** Stand-in for the game's MutableText; the text-only renderer draws no colour, so withColor keeps none. */
public class MutableText implements Text {
    private final String string;

    MutableText(String string) {
        this.string = string;
    }

    public MutableText withColor(int color) {
        return this;
    }

    @Override
    public String getString() {
        return string;
    }
}
