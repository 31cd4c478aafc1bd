package net.minecraft.client.gui.widget;

import net.minecraft.client.gui.DrawContext;
import net.minecraft.text.Text;

/** Stand-in for the game's ButtonWidget: a labelled box that runs its press action when clicked. */
public class ButtonWidget extends ClickableWidget {
    private final Text message;
    private final PressAction onPress;

    private ButtonWidget(Text message, PressAction onPress, int x, int y, int width, int height) {
        super(x, y, width, height);
        this.message = message;
        this.onPress = onPress;
    }

    public static Builder builder(Text message, PressAction onPress) {
        return new Builder(message, onPress);
    }

    /**
     * Runs the press action for any mouse button, with no check of active or visible and no click
     * sound, unlike the game's widget.
     */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        onPress.onPress(this);
        return true;
    }

    @Override
    public void render(DrawContext context, int mouseX, int mouseY, float delta) {
        context.drawText(null, Text.of("[" + message.getString() + "]"), x, y, 0xFFFFFF, true);
    }

    public interface PressAction {
        void onPress(ButtonWidget button);
    }

    public static class Builder {
        private final Text message;
        private final PressAction onPress;
        private int x, y, width, height;

        private Builder(Text message, PressAction onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder dimensions(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public ButtonWidget build() {
            return new ButtonWidget(message, onPress, x, y, width, height);
        }
    }
}
