package net.minecraft.client.gui.widget;

import java.util.function.Consumer;

import net.minecraft.client.font.TextRenderer;
import net.minecraft.client.gui.DrawContext;
import net.minecraft.text.Text;

/** Stand-in for the game's EditBoxWidget: holds typed text up to its maximum length and tells its listener. */
public class EditBoxWidget extends ClickableWidget {
    private String text = "";
    private int maxLength = Integer.MAX_VALUE;
    private Consumer<String> changeListener = text -> {};

    /**
     * Placeholder and message are ignored here; the game's edit box shows the placeholder while
     * empty.
     */
    public EditBoxWidget(TextRenderer textRenderer, int x, int y, int width, int height, Text placeholder, Text message) {
        super(x, y, width, height);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setChangeListener(Consumer<String> changeListener) {
        this.changeListener = changeListener;
    }

    public void setText(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        changeListener.accept(this.text);
    }

    public String getText() {
        return text;
    }

    @Override
    public void render(DrawContext context, int mouseX, int mouseY, float delta) {
        context.drawText(null, Text.of("{" + text + "}"), x, y, 0xFFFFFF, true);
    }
}
