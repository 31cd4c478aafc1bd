package net.minecraft.text;

/** Stand-in for the game's Text: a plain string; a translation key is shown as it is. */
public interface Text {
    String getString();

    static MutableText translatable(String key) {
        return new MutableText(key);
    }

    static Text of(String string) {
        return new MutableText(string);
    }

    static MutableText empty() {
        return new MutableText("");
    }
}
