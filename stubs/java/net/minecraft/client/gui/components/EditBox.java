// Stand-in for the game's edit box: its sprite; no text.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class EditBox extends AbstractWidget {
    public EditBox(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    @Override
    public void renderWidget(GuiGraphics context, int mouseX, int mouseY, float delta) {
        // Only the plain sprite here, while the game picks a highlighted one when the box is
        // focused.
        context.blitSprite(new ResourceLocation("widget/text_field"), getX(), getY(), getWidth(), getHeight());
    }
}
