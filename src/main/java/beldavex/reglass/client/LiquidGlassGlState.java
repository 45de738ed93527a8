/*
 * Thin helpers over OpenGL texture-unit, framebuffer and vertex-array binding that take zero-based
 * unit indices and add or subtract GL_TEXTURE0. Querying another unit's texture saves the active
 * unit and puts it back, so callers' state stays as it was, and binding the main target also sets
 * the viewport to that target's full size.
 */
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
    * The active unit from zero, the numbering activeTexture takes.
    */
   public static int activeTextureUnit() {
      return GL11.glGetInteger(GL30.GL_ACTIVE_TEXTURE) - GL30.GL_TEXTURE0;
   }

   public static void activeTexture(int unit) {
      GlStateManager._activeTexture(GL30.GL_TEXTURE0 + unit);
   }

   /**
    * Leaves the given unit active afterwards, so a loop of calls ends with its last unit active.
    */
   public static void bindTexture(int unit, int textureId) {
      activeTexture(unit);
      GlStateManager._bindTexture(textureId);
   }

   /**
    * With unit 0 active, querying unit 3 switches to 3, reads its 2D binding, then makes unit 0
    * active again.
    */
   public static int textureBinding(int unit) {
      int previous = activeTextureUnit();
      activeTexture(unit);
      int id = GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D);
      activeTexture(previous);
      return id;
   }

   public static void bindFramebuffer(int framebufferId) {
      GlStateManager._glBindFramebuffer(GL30.GL_FRAMEBUFFER, framebufferId);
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
