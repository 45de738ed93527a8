// Stand-in for the game's chest screen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class ContainerScreen extends AbstractContainerScreen {
    public ContainerScreen() {
        // Always six rows here, while the game sets the height from the menu's row count.
        imageHeight = 222;
        menu.addSlots(8, 18, 6);
        menu.addSlots(8, 140, 3);
        menu.addSlots(8, 198, 1);
    }

    @Override
    protected void renderBg(GuiGraphics context, float delta, int mouseX, int mouseY) {
        context.blit(new ResourceLocation("textures/gui/container/generic_54.png"), leftPos, topPos, imageWidth, imageHeight);
    }
}
