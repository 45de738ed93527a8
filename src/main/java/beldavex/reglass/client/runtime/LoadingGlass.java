/*
 * Draws a centered glass panel behind two kinds of loading screen, sized from the screen
 * dimensions, with the container panel style and a 12 radius.
 */
package beldavex.reglass.client.runtime;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.GenericMessageScreen;
import net.minecraft.client.gui.screens.Screen;

import beldavex.reglass.client.api.ReGlassApi;

public final class LoadingGlass {

    private LoadingGlass() {
    }

    public static void renderIfLoadingScreen(final Screen screen, final GuiGraphics context) {
        if (screen instanceof GenericMessageScreen || screen instanceof net.minecraft.client.gui.screens.ReceivingLevelScreen) {
            // Message and receiving-level screens get a 48-high strip two thirds of the width,
            // capped at 280: width 300 gives 200, width 480 gives 280.
            final int w = Math.min(280, screen.width * 2 / 3);
            drawCentered(context, screen, w, 48);
        } else if (screen instanceof net.minecraft.client.gui.screens.LevelLoadingScreen) {
            // Level loading gets a square of a third of the shorter side plus 36, at least 160: a
            // 480-high screen gives 196, a 240-high one 160.
            final int side = Math.max(160, Math.min(screen.width, screen.height) / 3 + 36);
            drawCentered(context, screen, side, side);
        }
    }

    private static void drawCentered(final GuiGraphics context, final Screen screen, final int w, final int h) {
        ReGlassApi.create(context)
            .position(screen.width / 2 - w / 2, screen.height / 2 - h / 2)
            .size(w, h)
            .cornerRadius(12f)
            .style(ContainerGlass.STYLE_PANEL)
            .render();
    }
}
