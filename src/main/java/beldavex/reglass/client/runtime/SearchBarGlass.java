/*
 * Decides whether edit boxes count as search bars, which picks one of two styles, and holds a
 * static flag. EditBoxMixin raises the flag just before drawing glass for a box and lowers it at
 * the start and end of each box's renderWidget. isSpriteSuppressed exposes that flag for other
 * code to read.
 */
package beldavex.reglass.client.runtime;

import java.util.Set;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

import beldavex.reglass.client.api.ReGlassConfig;
import beldavex.reglass.client.api.WidgetStyle;

public final class SearchBarGlass {

    private SearchBarGlass() {
    }

    private static final Set<String> SEARCH_KEYS = Set.of(
        "selectWorld.search", "itemGroup.search",
        "gui.recipebook.search_hint", "gui.socialInteractions.search_hint");

    public static final WidgetStyle STYLE = WidgetStyle.create();
    public static final WidgetStyle STYLE_FIELD = WidgetStyle.create();

    private static boolean spriteSuppressed;

    public static boolean isEnabled() {
        final var features = ReGlassConfig.INSTANCE.features;
        return features.enableRedesign && features.searchBars;
    }

    public static boolean isSearchBar(final AbstractWidget widget) {
        final Component message = widget.getMessage();
        if (message == null) {
            return false;
        }
        // A translatable message is judged by its key rather than its translated text, so the
        // result does not depend on the active language; any key containing search in any letter
        // case also matches.
        if (message.getContents() instanceof final net.minecraft.network.chat.contents.TranslatableContents contents) {
            final String key = contents.getKey();
            return key != null && (SEARCH_KEYS.contains(key) || key.toLowerCase(java.util.Locale.ROOT).contains("search"));
        }

        // Other messages fall back to their plain text, e.g. a literal "Search..." label matches.
        final String text = message.getString();
        return text != null && text.toLowerCase(java.util.Locale.ROOT).contains("search");
    }

    public static void suppressSprite() {
        spriteSuppressed = true;
    }

    public static void clearSpriteSuppression() {
        spriteSuppressed = false;
    }

    public static boolean isSpriteSuppressed() {
        return spriteSuppressed;
    }
}
