/*
 * Draws glass under each visible edit box whenever search bar glass is enabled, not only under
 * search bars. Search bars get a pill shape with STYLE, and other boxes get a 6 radius with
 * STYLE_FIELD. Sprite suppression is raised just before the glass is drawn and lowered at both the
 * head and the tail of renderWidget.
 */
package beldavex.reglass.mixin.widgets;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import beldavex.reglass.client.api.ReGlassApi;
import beldavex.reglass.client.runtime.SearchBarGlass;

@Mixin(EditBox.class)
public abstract class EditBoxMixin {

    @Inject(method = "renderWidget", at = @At("HEAD"))
    private void reglass$glassSearchBar(final GuiGraphics context, final int mouseX, final int mouseY,
                                        final float delta, final CallbackInfo ci) {
        // Lowered first, so an early return below never leaves a flag from an earlier box in
        // place.
        SearchBarGlass.clearSpriteSuppression();
        if (!SearchBarGlass.isEnabled()) {
            return;
        }
        final EditBox box = (EditBox) (Object) this;
        if (!box.isVisible()) {
            return;
        }
        final boolean search = SearchBarGlass.isSearchBar(box);
        SearchBarGlass.suppressSprite();
        ReGlassApi.create(context)
            .fromWidget(box)
            .hover(box.isHovered() ? 1f : 0f)
            .focus(box.isFocused() ? 1f : 0f)
            .cornerRadius(search ? 0.5f * box.getHeight() : 6f)
            .style(search ? SearchBarGlass.STYLE : SearchBarGlass.STYLE_FIELD)
            .render();
    }

    @Inject(method = "renderWidget", at = @At("TAIL"))
    private void reglass$endSearchBar(final GuiGraphics context, final int mouseX, final int mouseY,
                                      final float delta, final CallbackInfo ci) {
        SearchBarGlass.clearSpriteSuppression();
    }
}
