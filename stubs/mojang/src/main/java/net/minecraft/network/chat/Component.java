// Stand-in for Minecraft's Component: chat text, literal or translated through the lang files, with
// appended parts. Styles are kept out of the text the stand-in prints.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

import standin.Lang;

public class Component {
    private final String text;
    private final boolean translatable;
    private final List<Component> siblings = new ArrayList<>();

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static Component literal(String text) {
        return new Component(text, false);
    }

    public static Component translatable(String key) {
        return new Component(key, true);
    }

    public static Component empty() {
        return literal("");
    }

    public Component withStyle(ChatFormatting format) {
        return this;
    }

    public Component append(String text) {
        siblings.add(literal(text));
        return this;
    }

    public String getString() {
        StringBuilder out = new StringBuilder(translatable ? Lang.get(text) : text);
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }
}
