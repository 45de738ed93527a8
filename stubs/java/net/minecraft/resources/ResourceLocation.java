// Stand-in for the game's resource location.
package net.minecraft.resources;

public record ResourceLocation(String getPath) {
}
