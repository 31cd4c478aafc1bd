/*
 * Adds a button to the title screen that opens ConfigScreen, injected at the end of TitleScreen's
 * init so it runs after the screen's own widgets are set up on each init.
 */
package net.mivenix.mixin.client;

import net.mivenix.ConfigScreen;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.screen.TitleScreen;
import net.minecraft.client.gui.widget.ButtonWidget;
import net.minecraft.text.Text;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(TitleScreen.class)
public abstract class ExampleClientMixin extends Screen {
    /**
     * Needed only so the class compiles against Screen's constructor.
     */
    protected ExampleClientMixin(Text title) {
        super(title);
    }

    @Inject(at = @At("RETURN"), method = "init")
    private void init(CallbackInfo info) {
        addDrawableChild(ButtonWidget.builder(Text.translatable("Commands Config").withColor(0x1A237E), (button) -> {
            client.setScreen(new ConfigScreen(Text.empty()));
        }).dimensions(width / 2 - 205, height / 2 - 12, 98, 19).build());
    }
}
