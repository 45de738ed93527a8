/*
 * Builds the glass and blur GL programs from shader resources on first request, and owns the one
 * uniform buffer that feeds the glass program's Glass block. Each program id is cached after its
 * first link attempt, a failed one (-1) included, so a broken shader is linked and logged only
 * once. bindUbos binds whatever id ubo holds, so ensureUbos or uploadParts must have run before
 * it.
 */
package beldavex.reglass.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL31;

import beldavex.reglass.client.api.ReGlassApi;

public final class LiquidGlassPipelines {
   private LiquidGlassPipelines() {
   }

   /**
    * The Glass block of glass.fsh holds this many parts, after a header vec4.
    */
   public static final int MAX_PARTS = 48;
   /**
    * Sized for the largest block: 4 + 16 * 48 = 772 floats. Only absolute puts touch it, so its
    * position and limit stay put and every upload sends all 772 floats; slots past a shorter block
    * keep values from earlier uploads.
    */
   private static final FloatBuffer BLOCK = BufferUtils.createFloatBuffer(4 + 16 * MAX_PARTS);
   /**
    * -2 means not yet linked; -1 means the link failed, and that result is kept.
    */
   private static int guiProgram = -2;
   private static int blurProgram = -2;
   private static int ubo = -1;

   public static int getGuiProgram() {
      if (guiProgram == -2) {
         guiProgram = link("glass");
      }
      return guiProgram;
   }

   public static int getBlurProgram() {
      if (blurProgram == -2) {
         blurProgram = link("blur");
      }
      return blurProgram;
   }

   public static void ensureUbos() {
      if (ubo == -1) {
         ubo = GL31.glGenBuffers();
      }
   }

   public static void bindUbos() {
      final int program = getGuiProgram();
      GL31.glUniformBlockBinding(program, GL31.glGetUniformBlockIndex(program, "Glass"), 0);
      GL31.glBindBufferBase(GL31.GL_UNIFORM_BUFFER, 0, ubo);
   }

   public static void uploadParts(final float[] block) {
      ensureUbos();
      BLOCK.put(0, block);
      GL31.glBindBuffer(GL31.GL_UNIFORM_BUFFER, ubo);
      GL31.glBufferData(GL31.GL_UNIFORM_BUFFER, BLOCK, GL31.GL_DYNAMIC_DRAW);
   }

   /**
    * Links name.vsh and name.fsh; a failure is logged once with GL's info logs and gives -1.
    */
   private static int link(final String name) {
      final int program = GL31.glCreateProgram();
      String log = "";
      for (final String stage : new String[] {"vsh", "fsh"}) {
         final int shader = GL31.glCreateShader(stage.equals("vsh") ? GL31.GL_VERTEX_SHADER : GL31.GL_FRAGMENT_SHADER);
         // A missing shader file gives a null stream, so readAllBytes throws instead of the method
         // returning -1; a read error becomes an UncheckedIOException.
         try (InputStream in = LiquidGlassPipelines.class.getResourceAsStream("/assets/reglass/shaders/" + name + "." + stage)) {
            GL31.glShaderSource(shader, new String(in.readAllBytes()));
         } catch (final IOException e) {
            throw new UncheckedIOException(e);
         }
         GL31.glCompileShader(shader);
         GL31.glAttachShader(program, shader);
         // Compile status is not read, so errors surface at link time; the stage logs gathered
         // here go into that message.
         log += GL31.glGetShaderInfoLog(shader);
      }
      GL31.glLinkProgram(program);
      if (GL31.glGetProgrami(program, GL31.GL_LINK_STATUS) == 0) {
         ReGlassApi.logOnce("cannot build the " + name + " program: " + log + GL31.glGetProgramInfoLog(program));
         return -1;
      }
      return program;
   }
}
