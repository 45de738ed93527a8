// Stand-in for the game's start: SCREEN OUT.png [MOUSE_X MOUSE_Y [TEXT...]].
package net.minecraft.client.main;

import com.mojang.blaze3d.pipeline.RenderTarget;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.gui.screens.inventory.*;
import net.minecraft.network.chat.Component;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public final class Main {
    /**
     * Renders one image and returns, instead of starting the game as its real entry point does.
     */
    public static void main(String[] args) throws IOException {
        if (args.length > 3) {
            Minecraft.getInstance().mouseHandler.onMove(Double.parseDouble(args[2]), Double.parseDouble(args[3]));
        }
        final List<String> text = Arrays.asList(args).subList(Math.min(4, args.length), args.length);
        ImageIO.write(render(screen(args[0], text)), "png", new File(args[1]));
    }

    public static Screen screen(String name, List<String> text) {
        return switch (name) {
            case "chest" -> new ContainerScreen();
            case "creative" -> new CreativeModeInventoryScreen();
            case "inventory" -> new InventoryScreen();
            case "message" -> new GenericMessageScreen(Component.literal(String.join(" ", text)));
            case "level" -> new LevelLoadingScreen();
            case "edit" -> {
                final Screen screen = new Screen();
                for (int i = 0; i < text.size(); i++) {
                    final String message = text.get(i);
                    screen.addRenderableWidget(new EditBox(113, 40 + 30 * i, 200, 20,
                        message.startsWith("key:") ? Component.translatable(message.substring(4)) : Component.literal(message)));
                }
                yield screen;
            }
            case "chat" -> new Screen() {
                private final ChatComponent chat = new ChatComponent();

                {
                    text.forEach(line -> chat.addMessage(Component.literal(line)));
                }

                @Override
                public void render(GuiGraphics context, int mouseX, int mouseY, float delta) {
                    super.render(context, mouseX, mouseY, delta);
                    chat.render(context, 0, mouseX, mouseY, true);
                }
            };
            default -> throw new IllegalArgumentException("unknown screen: " + name);
        };
    }

    /** Two frames, as tabs recorded in one are drawn in the next. */
    public static BufferedImage render(Screen screen) {
        final Minecraft mc = Minecraft.getInstance();
        final RenderTarget target = mc.getMainRenderTarget();
        final double scale = mc.getWindow().getGuiScale();
        final GuiGraphics context = new GuiGraphics();
        screen.init((int) (target.width / scale), (int) (target.height / scale));
        for (int frame = 0; frame < 2; frame++) {
            // Eight coloured bands stand in for the game world drawn behind the screen.
            for (int i = 0; i < 8; i++) {
                context.fill(screen.width * i / 8, 0, screen.width * (i + 1) / 8, screen.height, Color.HSBtoRGB(i / 8f, 0.7f, 0.9f));
            }
            screen.render(context, (int) (mc.mouseHandler.xpos() / scale), (int) (mc.mouseHandler.ypos() / scale), 0f);
        }
        final int[] pixels = new int[target.width * target.height];
        GL11.glReadPixels(0, 0, target.width, target.height, GL12.GL_BGRA, GL12.GL_UNSIGNED_INT_8_8_8_8_REV, pixels);
        final BufferedImage image = new BufferedImage(target.width, target.height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, target.width, target.height, pixels, pixels.length - target.width, -target.width);
        return image;
    }
}
