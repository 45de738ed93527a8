/*
 * Holds one shared line style and reports whether the redesign is on, reading the global config
 * flag on every call.
 */
package beldavex.reglass.client.runtime;

import beldavex.reglass.client.api.ReGlassConfig;
import beldavex.reglass.client.api.WidgetStyle;

public final class ChatGlass {

    private ChatGlass() {
    }

    public static final WidgetStyle STYLE_LINE = WidgetStyle.create();

    public static boolean isEnabled() {
        return ReGlassConfig.INSTANCE.features.enableRedesign;
    }
}
