// Stand-in host: what a frame draws, as lines of text (the stand-in has no pixels). Fills are kept
// only when asked for; a canvas without an output draws nothing.
package standin;

import java.util.Collection;

public final class Canvas {
    public static final int GUI_WIDTH = 640;
    public static final int GUI_HEIGHT = 360;
    public static final int GUI_SCALE = 2;

    private final Collection<String> out;
    private final boolean fills;

    public Canvas(Collection<String> out, boolean fills) {
        this.out = out;
        this.fills = fills;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        if (fills && out != null) {
            out.add(String.format("fill %d %d %d %d #%08X", x1, y1, x2, y2, color));
        }
    }

    public void text(String text, int x, int y, int color) {
        if (out != null) {
            out.add(String.format("text %d %d #%08X \"%s\"", x, y, color, text.replace("\n", "\\n")));
        }
    }

    public void face(String player, int x, int y, int size) {
        if (out != null) {
            out.add(String.format("face %s %d %d %d", player, x, y, size));
        }
    }

    /** One widget line of a screen dump. */
    public static String widget(String kind, int x, int y, int width, int height, String label, String tooltip, boolean focused) {
        return String.format("%s %d %d %d %d \"%s\"", kind, x, y, width, height, label.replace("\n", "\\n"))
                + (tooltip == null ? "" : " tooltip \"" + tooltip.replace("\n", "\\n") + "\"")
                + (focused ? " focused" : "");
    }
}
