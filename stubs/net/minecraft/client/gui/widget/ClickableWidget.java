package net.minecraft.client.gui.widget;

import net.minecraft.client.gui.DrawContext;
import net.minecraft.client.gui.Element;

/** Stand-in for the game's ClickableWidget: a widget's place and size, shared by the button and the edit box. */
public abstract class ClickableWidget implements Element {
    protected final int x, y, width, height;

    protected ClickableWidget(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return false;
    }

    public abstract void render(DrawContext context, int mouseX, int mouseY, float delta);
}
