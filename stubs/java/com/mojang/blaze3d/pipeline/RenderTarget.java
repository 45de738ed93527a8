// Stand-in for the game's render target.
package com.mojang.blaze3d.pipeline;

public abstract class RenderTarget {
    public int width;
    public int height;
    public int frameBufferId;
    protected int colorTextureId;

    public int getColorTextureId() { return colorTextureId; }
}
