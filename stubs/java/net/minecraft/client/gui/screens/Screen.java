// Stand-in for the game's screen: widgets over a darkened world.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;

public class Screen {
    public int width;
    public int height;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    public final void init(int width, int height) {
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() {
    }

    public void addRenderableWidget(AbstractWidget widget) {
        widgets.add(widget);
    }

    public void render(GuiGraphics context, int mouseX, int mouseY, float delta) {
        renderBackground(context, mouseX, mouseY, delta);
        for (AbstractWidget widget : widgets) {
            widget.render(context, mouseX, mouseY, delta);
        }
    }

    public void renderBackground(GuiGraphics context, int mouseX, int mouseY, float delta) {
        renderTransparentBackground(context);
    }

    public void renderTransparentBackground(GuiGraphics context) {
        // One flat fill in this stub, where the game draws a vertical gradient.
        context.fill(0, 0, width, height, 0x90101018);
    }
}
