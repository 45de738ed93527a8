// Stand-in for the game's widget: never focused, as nothing takes input here.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final Component message;
    private boolean hovered;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void render(GuiGraphics context, int mouseX, int mouseY, float delta) {
        hovered = mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
        renderWidget(context, mouseX, mouseY, delta);
    }

    protected abstract void renderWidget(GuiGraphics context, int mouseX, int mouseY, float delta);

    public int getX() { return x; }
    public int getY() { return y; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public Component getMessage() { return message; }
    /**
     * Always true in this stub, unlike the game's widget, whose visibility is a field that can be
     * set.
     */
    public boolean isVisible() { return true; }
    public boolean isHovered() { return hovered; }
    public boolean isFocused() { return false; }
}
