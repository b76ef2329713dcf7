// Stand-in for Minecraft's Component (intermediary class_2561): chat text, literal or translated
// through the lang files. Styles are kept out of the text the stand-in prints.
package net.minecraft;

import standin.Lang;

public class class_2561 {
    private final String text;
    private final boolean translatable;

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
        return this;
    }

    public String getString() {
        return translatable ? Lang.get(text) : text;
    }
}
