// Stand-in for the game's chat: a dark fill for each line; no text.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class ChatComponent {
    private final List<Component> lines = new ArrayList<>();

    public void addMessage(Component message) {
        lines.add(0, message);
    }

    public void render(GuiGraphics context, int tickCount, int mouseX, int mouseY, boolean focused) {
        final int bottom = context.guiHeight() - 40;
        for (int i = 0; i < lines.size(); i++) {
            // Draws every stored line, unlike the game's chat, which caps the lines shown at its
            // height setting.
            context.fill(0, bottom - 9 * i - 9, 320, bottom - 9 * i, 0x80000000);
        }
    }
}
