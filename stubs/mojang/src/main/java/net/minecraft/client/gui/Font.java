// Stand-in for Minecraft's Font: measures and wraps text by the stand-in's metrics.
package net.minecraft.client.gui;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import standin.TextLayout;

public class Font {
    public final int lineHeight = TextLayout.LINE_HEIGHT;

    public int width(String text) {
        return TextLayout.width(text);
    }

    /**
     * Styles are ignored here; in Minecraft bold text measures wider.
     */
    public int width(Component text) {
        return TextLayout.width(text.getString());
    }

    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        return TextLayout.split(text.getString(), maxWidth).stream().map(FormattedCharSequence::new).toList();
    }
}
