/*
 * Keeps the off-screen targets the glass reads: a sharp copy of the main target, a scratch target
 * and one blurred view per radius, in a single shared instance. capture copies the main target
 * into the sharp copy, then runs the blur program twice for each radius, across into scratch and
 * down into the view, and puts the caller's GL state back. renderUnion calls capture just before
 * paint, and the getters hand these textures out afterwards.
 */
package beldavex.reglass.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.platform.GlStateManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;

import org.lwjgl.opengl.GL30;

public final class LiquidGlassPrecomputeRuntime {
   private static final LiquidGlassPrecomputeRuntime INSTANCE = new LiquidGlassPrecomputeRuntime();
   /**
    * One blurred target per radius, made on the first capture that asks for it.
    */
   private final Map<Integer, RenderTarget> views = new HashMap<>();
   private RenderTarget sharp;
   private RenderTarget scratch;
   private int paints;

   private LiquidGlassPrecomputeRuntime() {
   }

   public static LiquidGlassPrecomputeRuntime get() {
      return INSTANCE;
   }

   /**
    * Snapshots the main target and blurs it for each radius above 0, across into a scratch target
    * and down into that radius's view; the caller's state is put back.
    */
   public void capture(final List<Integer> radii) {
      final RenderTarget main = Minecraft.getInstance().getMainRenderTarget();
      final int prevProgram = GL30.glGetInteger(GL30.GL_CURRENT_PROGRAM);
      final int prevUnit = LiquidGlassGlState.activeTextureUnit();
      // Only unit 0's binding is saved, because blur binds its source only on unit 0, which is
      // made active below.
      final int prevTexture = LiquidGlassGlState.textureBinding(0);
      final boolean blendWasOn = GL30.glIsEnabled(GL30.GL_BLEND);
      final boolean scissorWasOn = GL30.glIsEnabled(GL30.GL_SCISSOR_TEST);
      // With blend off the passes overwrite their targets instead of mixing into them; the scissor
      // test is off because it would also clip glBlitFramebuffer and the draws.
      GlStateManager._disableBlend();
      GlStateManager._disableScissorTest();
      LiquidGlassGlState.activeTexture(0);
      // Both targets take the main target's size at the first capture and are not remade here
      // afterwards.
      if (sharp == null) {
         sharp = new TextureTarget(main.width, main.height);
         scratch = new TextureTarget(main.width, main.height);
      }
      GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, main.frameBufferId);
      GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, sharp.frameBufferId);
      GL30.glBlitFramebuffer(0, 0, main.width, main.height, 0, 0, main.width, main.height, GL30.GL_COLOR_BUFFER_BIT, GL30.GL_NEAREST);
      final int program = LiquidGlassPipelines.getBlurProgram();
      // If the blur program failed to link, only the sharp copy is refreshed; views keep their
      // earlier contents or stay absent.
      if (program != -1) {
         GlStateManager._glUseProgram(program);
         GlStateManager._viewport(0, 0, main.width, main.height);
         for (final int radius : radii) {
            // Radii of 0 or less get no view, so getBlurredViewForRadius returns null for them.
            if (radius > 0) {
               final RenderTarget view = views.computeIfAbsent(radius, r -> new TextureTarget(main.width, main.height));
               // Two passes make a separable blur, one texel at a time across and then down: on
               // 854x480 the steps are 1/854 ≈ 0.00117 and 1/480 ≈ 0.00208.
               blur(program, sharp, scratch, radius, 1f / main.width, 0f);
               blur(program, scratch, view, radius, 0f, 1f / main.height);
            }
         }
      }
      // Restores the program, unit 0's texture, the active unit, blend and scissor, then binds the
      // main target rather than whichever framebuffer was bound before.
      GlStateManager._glUseProgram(prevProgram);
      LiquidGlassGlState.bindTexture(0, prevTexture);
      LiquidGlassGlState.activeTexture(prevUnit);
      if (blendWasOn) {
         GlStateManager._enableBlend();
      }
      if (scissorWasOn) {
         GlStateManager._enableScissorTest();
      }
      LiquidGlassGlState.bindMainTarget();
   }

   private static void blur(final int program, final RenderTarget from, final RenderTarget to, final int radius, final float stepX, final float stepY) {
      LiquidGlassGlState.bindFramebuffer(to.frameBufferId);
      GlStateManager._bindTexture(from.getColorTextureId());
      // Uniform locations are looked up on each pass; GL ignores glUniform calls at location -1,
      // so a name the shader lacks is skipped without error.
      GL30.glUniform1i(GL30.glGetUniformLocation(program, "Radius"), radius);
      GL30.glUniform2f(GL30.glGetUniformLocation(program, "Step"), stepX, stepY);
      GL30.glDrawArrays(GL30.GL_TRIANGLE_STRIP, 0, 4);
   }

   public int getSharpSnapshotTex() {
      // -1 until the first capture.
      return sharp == null ? -1 : sharp.getColorTextureId();
   }

   public RenderTarget getBlurredViewForRadius(final int radius) {
      return views.get(radius);
   }

   public void countPaint() {
      ++paints;
   }
}
