// Stand-in for the game's GUI drawing: a colour stands for each texture or sprite; no text.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;
import org.lwjgl.opengl.GL30;

public class GuiGraphics {
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public Matrix3x2fStack pose() {
        return pose;
    }

    public int guiHeight() {
        final Minecraft mc = Minecraft.getInstance();
        return (int) (mc.getMainRenderTarget().height / mc.getWindow().getGuiScale());
    }

    /**
     * Draws straight into the main framebuffer at once in this stub, unlike the game, whose GUI
     * graphics record elements to be drawn later in the frame.
     */
    public void fill(int x0, int y0, int x1, int y1, int argb) {
        final Minecraft mc = Minecraft.getInstance();
        final RenderTarget target = mc.getMainRenderTarget();
        final float scale = (float) mc.getWindow().getGuiScale();
        final Vector2f a = pose.transformPosition(x0, y0, new Vector2f()).mul(2 * scale / target.width, -2 * scale / target.height);
        final Vector2f b = pose.transformPosition(x1, y1, new Vector2f()).mul(2 * scale / target.width, -2 * scale / target.height);
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, target.frameBufferId);
        GL30.glViewport(0, 0, target.width, target.height);
        GL30.glEnable(GL30.GL_BLEND);
        GL30.glBlendFunc(GL30.GL_SRC_ALPHA, GL30.GL_ONE_MINUS_SRC_ALPHA);
        GL30.glColor4ub((byte) (argb >> 16), (byte) (argb >> 8), (byte) argb, (byte) (argb >>> 24));
        GL30.glRectf(a.x - 1, a.y + 1, b.x - 1, b.y + 1);
    }

    public void blit(ResourceLocation texture, int x, int y, int width, int height) {
        fill(x, y, x + width, y + height, 0xFF000000 | texture.getPath().hashCode());
    }

    public void blitSprite(ResourceLocation sprite, int x, int y, int width, int height) {
        fill(x, y, x + width, y + height, 0xFF000000 | sprite.getPath().hashCode());
    }
}
