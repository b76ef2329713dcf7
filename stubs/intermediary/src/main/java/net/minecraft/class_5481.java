// Stand-in for Minecraft's FormattedCharSequence (intermediary class_5481): one line of wrapped text.
package net.minecraft;

public final class class_5481 {
    private final String text;

    public class_5481(String text) {
        this.text = text;
    }

    public String text() {
        return text;
    }
}
