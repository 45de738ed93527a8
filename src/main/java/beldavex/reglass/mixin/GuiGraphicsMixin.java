/*
 * Adds two head injections on GuiGraphics draw calls. While ContainerGlass is armed, a container
 * panel texture blit is dropped; the recipe book's panel texture is replaced by glass of radius
 * 10. Sprite blits are sorted in order: tabs and the scroller are recorded in ContainerGlass and
 * book sprites are redrawn as glass of radius 5. Creative panel sprites, and any sprite while
 * SearchBarGlass suppresses sprites, are dropped; all other sprites draw as usual.
 */
package beldavex.reglass.mixin;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import beldavex.reglass.client.api.ReGlassApi;
import beldavex.reglass.client.api.WidgetStyle;
import beldavex.reglass.client.runtime.ContainerGlass;
import beldavex.reglass.client.runtime.RecipeBookGlass;
import beldavex.reglass.client.runtime.SearchBarGlass;

/**
 * Keeps the game's panels, tabs, scroller, book and text fields from covering their glass.
 */
@Mixin(GuiGraphics.class)
public abstract class GuiGraphicsMixin {

    @Inject(method = "blit", at = @At("HEAD"), cancellable = true)
    private void reglass$blit(final ResourceLocation texture, final int x, final int y, final int width, final int height,
                              final CallbackInfo ci) {
        // Only a blit that passes all three checks is dropped, and no glass is drawn in its place
        // here.
        if (ContainerGlass.isArmed() && ContainerGlass.isContainerTexture(texture)
            && ContainerGlass.isPanelBlit(texture, width, height)) {
            ci.cancel();
        } else if (RecipeBookGlass.isArmed() && RecipeBookGlass.isPanelTexture(texture)) {
            reglass$glass(x, y, width, height, 10f, RecipeBookGlass.STYLE_PANEL, 0f);
            ci.cancel();
        }
    }

    @Inject(method = "blitSprite", at = @At("HEAD"), cancellable = true)
    private void reglass$blitSprite(final ResourceLocation sprite, final int x, final int y, final int width, final int height,
                                    final CallbackInfo ci) {
        final String path = sprite.getPath();
        if (ContainerGlass.isArmed() && ContainerGlass.isTabSprite(sprite)) {
            // The tab is recorded and then cancelled at the end, so it is not drawn here.
            ContainerGlass.recordTab(x, y, x + width, y + height, ContainerGlass.isSelectedTab(sprite));
        } else if (ContainerGlass.isArmed() && ContainerGlass.isScrollerSprite(sprite)) {
            ContainerGlass.recordScroller(x, y, width, height);
        } else if (RecipeBookGlass.isArmed() && RecipeBookGlass.isBookSprite(sprite)) {
            // Tested in this order because tab_selected also starts with recipe_book/tab: a path
            // like recipe_book/tab_selected gets STYLE_TAB_SELECTED, and any book sprite that
            // matches none of these prefixes gets STYLE_BUTTON.
            final WidgetStyle style = RecipeBookGlass.isOverlaySprite(sprite) ? RecipeBookGlass.STYLE_PANEL
                : path.startsWith("recipe_book/tab_selected") ? RecipeBookGlass.STYLE_TAB_SELECTED
                : path.startsWith("recipe_book/tab") ? RecipeBookGlass.STYLE_TAB
                : path.startsWith("recipe_book/slot") ? RecipeBookGlass.STYLE_SLOT : RecipeBookGlass.STYLE_BUTTON;
            // A highlighted sprite is drawn at full hover (1), any other at 0.
            reglass$glass(x, y, width, height, 5f, style, RecipeBookGlass.isHighlightedSprite(sprite) ? 1f : 0f);
        } else if (!(ContainerGlass.isArmed() && ContainerGlass.isCreativePanelSprite(sprite)) && !SearchBarGlass.isSpriteSuppressed()) {
            // Reached only when neither a creative panel sprite nor search-bar suppression
            // applies; every other branch falls through to the cancel below.
            return;
        }
        ci.cancel();
    }

    private void reglass$glass(final int x, final int y, final int width, final int height, final float radius,
                               final WidgetStyle style, final float hover) {
        // The cast goes through Object because the mixin class is not a GuiGraphics; at run time
        // this code lives inside GuiGraphics, so the cast holds.
        ReGlassApi.create((GuiGraphics) (Object) this).position(x, y).size(width, height).cornerRadius(radius).style(style).hover(hover).render();
    }
}
