package net.minecraft.client.gui.screen;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.MinecraftClient;
import net.minecraft.client.font.TextRenderer;
import net.minecraft.client.gui.DrawContext;
import net.minecraft.client.gui.Element;
import net.minecraft.client.gui.widget.ClickableWidget;
import net.minecraft.text.Text;

/** Stand-in for the game's Screen: keeps its widgets, draws them and passes a click to the widget under it. */
public abstract class Screen {
    protected MinecraftClient client;
    protected TextRenderer textRenderer;
    public int width;
    public int height;
    private final List<ClickableWidget> children = new ArrayList<>();

    /**
     * The title is dropped here; the game's Screen keeps it as its title.
     */
    protected Screen(Text title) {
    }

    public final void init(MinecraftClient client, int width, int height) {
        this.client = client;
        this.textRenderer = client.textRenderer;
        this.width = width;
        this.height = height;
        children.clear();
        init();
    }

    protected void init() {
    }

    protected <T extends ClickableWidget> T addDrawableChild(T child) {
        children.add(child);
        return child;
    }

    protected void remove(Element child) {
        children.remove(child);
    }

    public void render(DrawContext context, int mouseX, int mouseY, float delta) {
        for (ClickableWidget child : children) {
            child.render(context, mouseX, mouseY, delta);
        }
    }

    public Optional<ClickableWidget> hoveredElement(double mouseX, double mouseY) {
        return children.stream().filter(child -> child.isMouseOver(mouseX, mouseY)).findFirst();
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // No element gets focus from the click here, unlike the game, which focuses the element
        // that took it.
        return hoveredElement(mouseX, mouseY).map(child -> child.mouseClicked(mouseX, mouseY, button)).orElse(false);
    }
}
