// Stand-in for the game's buffer uploader, which keeps no record here.
package com.mojang.blaze3d.vertex;

public final class BufferUploader {
    public static void reset() {
    }
}
