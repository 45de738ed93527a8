/*
 * Replaces each GuiGraphics.fill call inside ChatComponent.render with a glass rectangle of corner
 * radius 3 in ChatGlass's line style while ChatGlass reports enabled. Otherwise the original fill
 * runs unchanged.
 */
package beldavex.reglass.mixin;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ChatComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import beldavex.reglass.client.api.ReGlassApi;
import beldavex.reglass.client.runtime.ChatGlass;

@Mixin(ChatComponent.class)
public abstract class ChatComponentMixin {

    @Redirect(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphics;fill(IIIII)V"))
    private void reglass$glassLine(final GuiGraphics context, final int x0, final int y0, final int x1, final int y1, final int color) {
        if (!ChatGlass.isEnabled()) {
            context.fill(x0, y0, x1, y1, color);
            return;
        }
        // The fill colour is dropped on this path; only the rectangle is kept.
        ReGlassApi.create(context)
            .position(x0, y0).size(x1 - x0, y1 - y0)
            .cornerRadius(3f)
            .style(ChatGlass.STYLE_LINE)
            .render();
    }
}
