/*
 * Brackets RecipeBookComponent.render: it arms RecipeBookGlass at the start, when enabled, and
 * clears it at the end. This limits the book checks in GuiGraphicsMixin to draws made during this
 * render.
 */
package beldavex.reglass.mixin;

import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import beldavex.reglass.client.runtime.RecipeBookGlass;

@Mixin(RecipeBookComponent.class)
public abstract class RecipeBookComponentMixin {

    @Inject(method = "render", at = @At("HEAD"))
    private void reglass$arm(final CallbackInfo ci) {
        if (RecipeBookGlass.isEnabled()) {
            RecipeBookGlass.arm();
        }
    }

    /**
     * Clears even when arming was skipped.
     */
    @Inject(method = "render", at = @At("TAIL"))
    private void reglass$clear(final CallbackInfo ci) {
        RecipeBookGlass.clear();
    }
}
