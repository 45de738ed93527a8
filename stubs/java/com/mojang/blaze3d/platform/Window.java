// Stand-in for the game's window: 854x480 at GUI scale 2.
package com.mojang.blaze3d.platform;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;

public final class Window {
    public Window() {
        GLFW.glfwInit();
        GLFW.glfwMakeContextCurrent(GLFW.glfwCreateWindow(854, 480, "ReGlass", 0L, 0L));
        GL.createCapabilities();
    }

    public double getGuiScale() {
        return 2.0;
    }
}
