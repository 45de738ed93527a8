// Stand-in for the game's container screen: background, slots, highlight.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen extends Screen {
    public AbstractContainerMenu menu = new AbstractContainerMenu();
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int leftPos;
    protected int topPos;

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    @Override
    public void render(GuiGraphics context, int mouseX, int mouseY, float delta) {
        super.render(context, mouseX, mouseY, delta);
        context.pose().pushMatrix().translate(leftPos, topPos);
        for (Slot slot : menu.slots) {
            // Hover needs the cursor 0 to 15 pixels past the slot corner, as the mask clears only
            // those values (16 fails, -1 fails), while the game's check also takes a one-pixel
            // border around the slot.
            if (slot.isActive() && (mouseX - leftPos - slot.x & ~15) == 0 && (mouseY - topPos - slot.y & ~15) == 0) {
                renderSlotHighlight(context, slot, mouseX, mouseY, delta);
            }
        }
        context.pose().popMatrix();
    }

    @Override
    public void renderBackground(GuiGraphics context, int mouseX, int mouseY, float delta) {
        renderTransparentBackground(context);
        renderBg(context, delta, mouseX, mouseY);
    }

    protected abstract void renderBg(GuiGraphics context, float delta, int mouseX, int mouseY);

    private void renderSlotHighlight(GuiGraphics context, Slot slot, int mouseX, int mouseY, float delta) {
        if (slot.isHighlightable()) {
            renderSlotHighlight(context, slot.x, slot.y, 0, getSlotColor(slot.index));
        }
    }

    public static void renderSlotHighlight(GuiGraphics context, int x, int y, int z, int color) {
        context.fill(x, y, x + 16, y + 16, color);
    }

    public int getSlotColor(int index) {
        return 0x80FFFFFF;
    }
}
