// Stand-in for the game's inventory, its recipe book open.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.resources.ResourceLocation;

public class InventoryScreen extends AbstractContainerScreen {
    public InventoryScreen() {
        menu.addSlots(8, 84, 3);
        menu.addSlots(8, 142, 1);
    }

    @Override
    protected void init() {
        super.init();
        // Matches the game's shift when the recipe book is open and the screen wide enough, but
        // here it shifts even on narrow screens.
        leftPos += 77;
    }

    @Override
    public void render(GuiGraphics context, int mouseX, int mouseY, float delta) {
        super.render(context, mouseX, mouseY, delta);
        new RecipeBookComponent(leftPos - 149, topPos).render(context, mouseX, mouseY, delta);
    }

    @Override
    protected void renderBg(GuiGraphics context, float delta, int mouseX, int mouseY) {
        context.blit(new ResourceLocation("textures/gui/container/inventory.png"), leftPos, topPos, imageWidth, imageHeight);
    }
}
