// Stand-in for the game's creative inventory: panel, tabs, scroller.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class CreativeModeInventoryScreen extends AbstractContainerScreen {
    public CreativeModeInventoryScreen() {
        imageWidth = 195;
        imageHeight = 136;
        menu.addSlots(9, 18, 5);
        menu.addSlots(9, 112, 1);
    }

    @Override
    protected void renderBg(GuiGraphics context, float delta, int mouseX, int mouseY) {
        context.blitSprite(new ResourceLocation("container/creative_inventory/tab_items"), leftPos, topPos, imageWidth, imageHeight);
        // Five fixed top tabs with the first selected, where the game draws one per creative tab
        // in top and bottom rows.
        for (int i = 0; i < 5; i++) {
            final String tab = "container/creative_inventory/tab_top_" + (i == 0 ? "selected_" : "unselected_") + (i + 1);
            context.blitSprite(new ResourceLocation(tab), leftPos + 27 * i, topPos - 28, 26, 32);
        }
        context.blitSprite(new ResourceLocation("container/creative_inventory/scroller"), leftPos + 175, topPos + 18, 12, 15);
    }
}
