// Stand-in for the game's text: literal, or a translation key.
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.TranslatableContents;

public record Component(Object getContents) {
    public static Component literal(String text) { return new Component(text); }
    public static Component translatable(String key) { return new Component(new TranslatableContents(key)); }

    public String getString() {
        // Gives the key itself for translatable text, where the game gives the translation.
        return getContents instanceof final TranslatableContents translatable ? translatable.getKey() : (String) getContents;
    }
}
