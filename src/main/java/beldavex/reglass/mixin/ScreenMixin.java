/*
 * Runs after Screen.renderBackground(GuiGraphics, int, int, float) has finished, so LoadingGlass
 * draws over the completed background. LoadingGlass is handed every screen and decides for itself
 * whether it is a loading screen.
 */
package beldavex.reglass.mixin;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import beldavex.reglass.client.api.ReGlassConfig;
import beldavex.reglass.client.runtime.LoadingGlass;

@Mixin(Screen.class)
public abstract class ScreenMixin {

    @Inject(method = "renderBackground(Lnet/minecraft/client/gui/GuiGraphics;IIF)V", at = @At("TAIL"))
    private void reglass$loadingGlass(final GuiGraphics context, final int mouseX, final int mouseY,
                                      final float delta, final CallbackInfo ci) {
        // The switch is read on each call, so flipping enableRedesign at run time takes effect on
        // the next background draw.
        if (ReGlassConfig.INSTANCE.features.enableRedesign) {
            LoadingGlass.renderIfLoadingScreen((Screen) (Object) this, context);
        }
    }
}
