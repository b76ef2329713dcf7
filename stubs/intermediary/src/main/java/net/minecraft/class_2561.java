// Stand-in for Minecraft's Component (intermediary class_2561): chat text, literal or translated
// through the lang files, with appended parts. Styles are kept out of the text the stand-in prints.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import standin.Lang;

public class class_2561 {
    private final String text;
    private final boolean translatable;
    private final List<class_2561> siblings = new ArrayList<>();

    private class_2561(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    /** literal */
    public static class_2561 method_43470(String text) {
        return new class_2561(text, false);
    }

    /** translatable */
    public static class_2561 method_43471(String key) {
        return new class_2561(key, true);
    }

    /** empty */
    public static class_2561 method_43473() {
        return method_43470("");
    }

    /** withStyle */
    public class_2561 method_27692(class_124 format) {
        // Ignores the format, unlike Minecraft, which adds it to the style.
        return this;
    }

    /** append */
    public class_2561 method_27693(String text) {
        siblings.add(method_43470(text));
        return this;
    }

    public String getString() {
        StringBuilder out = new StringBuilder(translatable ? Lang.get(text) : text);
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }
}
