/*
 * Draws a quad over the main framebuffer with the GUI glass shader, which samples a sharp snapshot
 * on unit 0 and blurred views on units 1 to 5. The program, snapshot and quad are checked first,
 * and paint returns false before any GL state is saved or changed. Once they pass, it records the
 * program, enable flags, blend factors, depth mask, texture bindings, viewport, framebuffer and
 * VAO, draws, and restores them in a finally block. The quad's VAO and VBO are created once and
 * cached in static fields, and the saved blend factors live in a static array, so one paint must
 * finish before the next begins.
 */
package beldavex.reglass.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.vertex.BufferUploader;

import java.nio.FloatBuffer;
import java.util.List;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;

import beldavex.reglass.client.api.ReGlassApi;

public final class LiquidGlassRenderPass {
   private LiquidGlassRenderPass() {
   }
   /**
    * -1 means the quad is not yet created; cachedVbo holds the vertex buffer the VAO reads from.
    */
   private static int cachedVao = -1;
   private static int cachedVbo = -1;

   /**
    * A null rect means no scissor, so the whole target is covered.
    */
   public static boolean paint(RenderTarget mainFb, List<Integer> radii) {
      return paint(mainFb, radii, null);
   }

   /**
    * rect is {x0, y0, x1, y1} in framebuffer pixels; {10, 20, 110, 70} becomes a scissor box at
    * (10, 20) sized 100 by 50.
    */
   public static boolean paint(RenderTarget mainFb, List<Integer> radii, int[] rect) {
      int program = LiquidGlassPipelines.getGuiProgram();
      if (program == -1) {
         ReGlassApi.logOnce("paint skipped: gui program == -1 (shader compile failed)");
         return false;
      }
      LiquidGlassPipelines.ensureUbos();
      LiquidGlassPipelines.bindUbos();

      int sharpTex = LiquidGlassPrecomputeRuntime.get().getSharpSnapshotTex();
      if (sharpTex == -1) {
         ReGlassApi.logOnce("paint skipped: sharp snapshot not ready (tex=-1)");
         return false;
      }

      ensureQuad();
      if (cachedVao == -1) {
         ReGlassApi.logOnce("paint skipped: quad VAO creation failed");
         return false;
      }
      // State is captured only after every early return, so a skipped paint leaves GL untouched.
      int prevProgram = GL20.glGetInteger(GL20.GL_CURRENT_PROGRAM);
      boolean depthWasOn = GL11.glIsEnabled(GL11.GL_DEPTH_TEST);
      boolean blendWasOn = GL11.glIsEnabled(GL11.GL_BLEND);
      prevBlendFactors[0] = GL11.glGetInteger(GL30.GL_BLEND_SRC_RGB);
      prevBlendFactors[1] = GL11.glGetInteger(GL30.GL_BLEND_DST_RGB);
      prevBlendFactors[2] = GL11.glGetInteger(GL30.GL_BLEND_SRC_ALPHA);
      prevBlendFactors[3] = GL11.glGetInteger(GL30.GL_BLEND_DST_ALPHA);
      boolean scissorWasOn = GL11.glIsEnabled(GL11.GL_SCISSOR_TEST);
      boolean cullWasOn = GL11.glIsEnabled(GL11.GL_CULL_FACE);
      boolean depthMaskWasOn = GL11.glGetBoolean(GL11.GL_DEPTH_WRITEMASK);
      int prevActiveTexture = LiquidGlassGlState.activeTextureUnit();
      int prevVao = GL11.glGetInteger(GL30.GL_VERTEX_ARRAY_BINDING);
      int[] prevViewport = new int[4];
      GL11.glGetIntegerv(GL11.GL_VIEWPORT, prevViewport);
      int prevFbo = GL11.glGetInteger(GL30.GL_FRAMEBUFFER_BINDING);

      // Six units are saved because unit 0 takes the snapshot and units 1 to 5 the blurred views.
      int[] prevTextures = new int[6];
      for(int i = 0; i < prevTextures.length; ++i) {
         prevTextures[i] = LiquidGlassGlState.textureBinding(i);
      }

      try {
         LiquidGlassGlState.bindTexture(0, sharpTex);

         for(int i = 0; i < 5; ++i) {
            LiquidGlassGlState.bindTexture(i + 1, resolveBlurTextureId(radii, i, sharpTex));
         }
         // The bind loop left unit 5 active, so unit 0 is made active again here.
         LiquidGlassGlState.activeTexture(0);

         LiquidGlassGlState.bindFramebuffer(mainFb.frameBufferId);
         GlStateManager._glUseProgram(program);

         // Each sampler uniform is set to its unit index: DiffuseSampler to 0 and SamplerN to N,
         // matching the bindings above.
         GL20.glUniform1i(GL20.glGetUniformLocation(program, "DiffuseSampler"), 0);
         for (int i = 0; i < 5; ++i) {
            GL20.glUniform1i(GL20.glGetUniformLocation(program, "Sampler" + (i + 1)), i + 1);
         }
         GlStateManager._disableDepthTest();
         GlStateManager._depthMask(false);

         int[] prevScissorBox = null;
         if (rect != null) {
            prevScissorBox = new int[4];
            GL11.glGetIntegerv(GL11.GL_SCISSOR_BOX, prevScissorBox);
            GlStateManager._enableScissorTest();
            GlStateManager._scissorBox(rect[0], rect[1], rect[2] - rect[0], rect[3] - rect[1]);
         } else {
            GlStateManager._disableScissorTest();
         }

         GlStateManager._enableBlend();
         // The shader's output is premultiplied.
         GlStateManager._blendFuncSeparate(GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);
         GlStateManager._disableCull();
         GlStateManager._viewport(0, 0, mainFb.width, mainFb.height);

         GL30.glBindVertexArray(cachedVao);
         GL11.glDrawArrays(GL11.GL_TRIANGLE_STRIP, 0, 4);
         // The caller's VAO is rebound right after the draw and again in restoreState.
         GL30.glBindVertexArray(prevVao);
         LiquidGlassPrecomputeRuntime.get().countPaint();
         // The scissor box is put back only here, because restoreState only toggles the scissor
         // test.
         if (prevScissorBox != null) {
            if (scissorWasOn) {
               GlStateManager._scissorBox(prevScissorBox[0], prevScissorBox[1], prevScissorBox[2], prevScissorBox[3]);
            } else {
               GlStateManager._disableScissorTest();
            }
         }
      } finally {
         restoreState(prevProgram, depthWasOn, blendWasOn, scissorWasOn, cullWasOn, depthMaskWasOn, prevActiveTexture, prevTextures, prevViewport, prevFbo, prevVao);
         // Resets the record of Minecraft's buffer uploader so its next draw does not assume its
         // own buffers are still bound after this pass changed them.
         BufferUploader.reset();
      }

      return true;
   }

   /**
    * Textures are rebound unit by unit, which leaves unit 5 active, so the previously active unit
    * is restored only after that loop.
    */
   private static void restoreState(int prevProgram, boolean depthWasOn, boolean blendWasOn, boolean scissorWasOn, boolean cullWasOn, boolean depthMaskWasOn, int prevActiveTexture, int[] prevTextures, int[] prevViewport, int prevFbo, int prevVao) {
      GlStateManager._depthMask(depthMaskWasOn);
      if (depthWasOn) {
         GlStateManager._enableDepthTest();
      } else {
         GlStateManager._disableDepthTest();
      }

      if (blendWasOn) {
         GlStateManager._enableBlend();
      } else {
         GlStateManager._disableBlend();
      }

      GlStateManager._blendFuncSeparate(prevBlendFactors[0], prevBlendFactors[1], prevBlendFactors[2], prevBlendFactors[3]);
      if (scissorWasOn) {
         GlStateManager._enableScissorTest();
      } else {
         GlStateManager._disableScissorTest();
      }

      if (cullWasOn) {
         GlStateManager._enableCull();
      } else {
         GlStateManager._disableCull();
      }

      for(int i = 0; i < prevTextures.length; ++i) {
         LiquidGlassGlState.bindTexture(i, prevTextures[i]);
      }

      LiquidGlassGlState.activeTexture(prevActiveTexture);
      GlStateManager._viewport(prevViewport[0], prevViewport[1], prevViewport[2], prevViewport[3]);
      LiquidGlassGlState.bindFramebuffer(prevFbo);
      GlStateManager._glUseProgram(prevProgram);
      LiquidGlassGlState.bindVertexArray(prevVao);
   }

   /**
    * A radius at the index is used if present; past the end of the list the first radius is
    * reused. With radii [4, 8], units 1 and 2 get 4 and 8, and units 3 to 5 get 4. An empty list,
    * a radius of zero or less, or no blurred view for that radius all fall back to the sharp
    * snapshot.
    */
   private static int resolveBlurTextureId(List<Integer> radii, int index, int fallback) {
      int radius;
      if (index < radii.size()) {
         radius = radii.get(index);
      } else {
         if (radii.isEmpty()) {
            return fallback;
         }

         radius = radii.get(0);
      }

      if (radius <= 0) {
         return fallback;
      } else {
         RenderTarget blurFb = LiquidGlassPrecomputeRuntime.get().getBlurredViewForRadius(radius);
         return blurFb != null ? blurFb.getColorTextureId() : fallback;
      }
   }

   /**
    * If glGenVertexArrays returns 0, cachedVao stays -1 and creation is retried on the next paint.
    */
   private static void ensureQuad() {
      if (cachedVao == -1) {
         int prevVao = GL11.glGetInteger(GL30.GL_VERTEX_ARRAY_BINDING);
         int prevArrayBuf = GL11.glGetInteger(GL30.GL_ARRAY_BUFFER_BINDING);
         cachedVao = GL30.glGenVertexArrays();
         if (cachedVao == 0) {
            cachedVao = -1;
            return;
         }

         cachedVbo = GL30.glGenBuffers();
         GL30.glBindVertexArray(cachedVao);
         // Four vertices (position xyz, uv) forming a unit quad as a triangle strip
         float[] verts = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F, 0.0F, 1.0F, 1.0F};
         FloatBuffer vertBuf = BufferUtils.createFloatBuffer(verts.length);
         vertBuf.put(verts).flip();
         GL30.glBindBuffer(GL30.GL_ARRAY_BUFFER, cachedVbo);
         GL30.glBufferData(GL30.GL_ARRAY_BUFFER, vertBuf, GL30.GL_STATIC_DRAW);
         GL20.glEnableVertexAttribArray(0);
         // The stride is 20 bytes for five floats per vertex; position is at offset 0 and uv at
         // offset 12, after three 4-byte floats.
         GL20.glVertexAttribPointer(0, 3, GL11.GL_FLOAT, false, 20, 0L);
         GL20.glEnableVertexAttribArray(1);
         GL20.glVertexAttribPointer(1, 2, GL11.GL_FLOAT, false, 20, 12L);
         // The previous VAO and array buffer are rebound so creating the quad changes no bindings.
         GL30.glBindVertexArray(prevVao);
         GL30.glBindBuffer(GL30.GL_ARRAY_BUFFER, prevArrayBuf);
      }
   }

   /**
    * Order is source RGB, destination RGB, source alpha, destination alpha, the order restoreState
    * passes them back to _blendFuncSeparate.
    */
   private static final int[] prevBlendFactors = new int[4];
}
