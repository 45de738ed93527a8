// Stand-in for the game's translatable contents.
package net.minecraft.network.chat.contents;

public record TranslatableContents(String getKey) {
}
