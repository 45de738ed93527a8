/*
 * Gates recipe book glass on the same two config flags as container glass and keeps its own armed
 * flag, which arm sets and clear resets; isArmed re-reads the config on each call. The predicates
 * sort recipe book textures and sprites by resource path, and the five style constants are default
 * styles.
 */
package beldavex.reglass.client.runtime;

import net.minecraft.resources.ResourceLocation;

import beldavex.reglass.client.api.ReGlassConfig;
import beldavex.reglass.client.api.WidgetStyle;

public final class RecipeBookGlass {

    private RecipeBookGlass() {
    }

    public static final WidgetStyle STYLE_PANEL = new WidgetStyle();
    public static final WidgetStyle STYLE_BUTTON = new WidgetStyle();
    public static final WidgetStyle STYLE_TAB = new WidgetStyle();
    public static final WidgetStyle STYLE_TAB_SELECTED = new WidgetStyle();
    public static final WidgetStyle STYLE_SLOT = new WidgetStyle();

    private static boolean armed;

    public static boolean isEnabled() {
        final var f = ReGlassConfig.INSTANCE.features;
        return f.enableRedesign && f.containers;
    }

    public static void arm() {
        armed = true;
    }

    public static void clear() {
        armed = false;
    }

    public static boolean isArmed() {
        return armed && isEnabled();
    }

    public static boolean isPanelTexture(final ResourceLocation texture) {
        return texture.getPath().startsWith("textures/gui/recipe_book");
    }

    public static boolean isBookSprite(final ResourceLocation sprite) {
        return sprite.getPath().startsWith("recipe_book/");
    }

    /**
     * Every prefix here also satisfies isBookSprite, so an overlay sprite passes both tests.
     */
    public static boolean isOverlaySprite(final ResourceLocation sprite) {
        final String p = sprite.getPath();
        return p.startsWith("recipe_book/overlay_")
            || p.startsWith("recipe_book/crafting_overlay")
            || p.startsWith("recipe_book/furnace_overlay");
    }

    public static boolean isHighlightedSprite(final ResourceLocation sprite) {
        // A substring test anywhere in the path, not only at its end.
        return sprite.getPath().contains("_highlighted");
    }
}
