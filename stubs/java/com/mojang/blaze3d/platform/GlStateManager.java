// Stand-in for the game's GL state manager: straight to OpenGL.
package com.mojang.blaze3d.platform;

import org.lwjgl.opengl.GL30;

/**
 * Each call goes straight to GL, unlike the game's manager, which caches blend, depth, scissor,
 * cull and texture state and skips calls that match its cache.
 */
public final class GlStateManager {
    public static void _activeTexture(int texture) { GL30.glActiveTexture(texture); }
    public static void _bindTexture(int texture) { GL30.glBindTexture(GL30.GL_TEXTURE_2D, texture); }
    public static void _glBindFramebuffer(int target, int framebuffer) { GL30.glBindFramebuffer(target, framebuffer); }
    public static void _viewport(int x, int y, int width, int height) { GL30.glViewport(x, y, width, height); }
    public static void _glUseProgram(int program) { GL30.glUseProgram(program); }
    public static void _enableDepthTest() { GL30.glEnable(GL30.GL_DEPTH_TEST); }
    public static void _disableDepthTest() { GL30.glDisable(GL30.GL_DEPTH_TEST); }
    public static void _depthMask(boolean mask) { GL30.glDepthMask(mask); }
    public static void _enableScissorTest() { GL30.glEnable(GL30.GL_SCISSOR_TEST); }
    public static void _disableScissorTest() { GL30.glDisable(GL30.GL_SCISSOR_TEST); }
    public static void _scissorBox(int x, int y, int width, int height) { GL30.glScissor(x, y, width, height); }
    public static void _enableBlend() { GL30.glEnable(GL30.GL_BLEND); }
    public static void _disableBlend() { GL30.glDisable(GL30.GL_BLEND); }
    public static void _blendFuncSeparate(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) { GL30.glBlendFuncSeparate(srcRgb, dstRgb, srcAlpha, dstAlpha); }
    public static void _enableCull() { GL30.glEnable(GL30.GL_CULL_FACE); }
    public static void _disableCull() { GL30.glDisable(GL30.GL_CULL_FACE); }
}
