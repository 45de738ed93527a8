package beldavex.reglass.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.GlStateManager;

import net.minecraft.client.Minecraft;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL30;

public final class LiquidGlassGlState {
   private LiquidGlassGlState() {
   }

   /**
    * Converts GL_ACTIVE_TEXTURE to a zero-based unit index by subtracting GL_TEXTURE0, the same
    * numbering activeTexture takes.
    */
   public static int activeTextureUnit() {
      return GL11.glGetInteger(34016) - 33984;
   }

   public static void activeTexture(int unit) {
      GlStateManager._activeTexture(33984 + unit);
   }

   public static void bindTexture(int unit, int textureId) {
      activeTexture(unit);
      GlStateManager._bindTexture(textureId);
   }

   /**
    * Reads the GL_TEXTURE_BINDING_2D of one unit, then makes the previously active unit active
    * again.
    */
   public static int textureBinding(int unit) {
      int previous = activeTextureUnit();
      activeTexture(unit);
      int id = GL11.glGetInteger(32873);
      activeTexture(previous);
      return id;
   }

   public static void bindFramebuffer(int framebufferId) {
      GlStateManager._glBindFramebuffer(36160, framebufferId);
   }

   public static void bindMainTarget() {
      RenderTarget main = Minecraft.getInstance().getMainRenderTarget();
      bindFramebuffer(main.frameBufferId);
      GlStateManager._viewport(0, 0, main.width, main.height);
   }

   public static void bindVertexArray(int vao) {
      GL30.glBindVertexArray(vao);
   }
}
