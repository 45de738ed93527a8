// Stand-in for the game's recipe book: its texture and sprites.
package net.minecraft.client.gui.screens.recipebook;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class RecipeBookComponent {
    private final int x;
    private final int y;

    public RecipeBookComponent(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void render(GuiGraphics context, int mouseX, int mouseY, float delta) {
        context.blit(new ResourceLocation("textures/gui/recipe_book.png"), x, y, 147, 166);
        // Four fixed tabs and four recipe slots, the first uncraftable, where the game builds them
        // from the player's recipes.
        for (int i = 0; i < 4; i++) {
            sprite(context, i == 0 ? "tab_selected" : "tab", x - 30, y + 5 + 27 * i, 35, 27);
            sprite(context, i == 0 ? "slot_uncraftable" : "slot_craftable", x + 11 + 25 * i, y + 31, 25, 25);
        }
        final boolean over = mouseX >= x + 93 && mouseY >= y + 137 && mouseX < x + 105 && mouseY < y + 154;
        sprite(context, over ? "page_forward_highlighted" : "page_forward", x + 93, y + 137, 12, 17);
        sprite(context, "overlay_recipe", x + 20, y + 90, 82, 40);
    }

    private static void sprite(GuiGraphics context, String name, int x, int y, int width, int height) {
        context.blitSprite(new ResourceLocation("recipe_book/" + name), x, y, width, height);
    }
}
