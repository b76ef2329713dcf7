// Stand-in for Minecraft's Font (intermediary class_327): measures and wraps text by the stand-in's
// metrics.
package net.minecraft;

import java.util.List;

import standin.TextLayout;

public class class_327 {
    /** lineHeight */
    public final int field_2000 = TextLayout.LINE_HEIGHT;

    /** width(String) */
    public int method_1727(String text) {
        return TextLayout.width(text);
    }

    /** width(Component) */
    public int method_27525(class_2561 text) {
        return TextLayout.width(text.getString());
    }

    /** split */
    public List<class_5481> method_1728(class_2561 text, int maxWidth) {
        return TextLayout.split(text.getString(), maxWidth).stream().map(class_5481::new).toList();
    }
}
