// Stand-in for the game: window, main target, mouse.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.platform.Window;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final MouseHandler mouseHandler = new MouseHandler();
    private final Window window = new Window();
    /**
     * Fixed at 854x480 here; the game's main target follows window resizes.
     */
    private final RenderTarget mainRenderTarget = new TextureTarget(854, 480);

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() { return window; }
    public RenderTarget getMainRenderTarget() { return mainRenderTarget; }
}
