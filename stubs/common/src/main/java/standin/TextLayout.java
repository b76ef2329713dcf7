// Stand-in host: the font's measures (6 px a character, 9 px a line) and its word wrapping.
package standin;

import java.util.ArrayList;
import java.util.List;

public final class TextLayout {
    public static final int LINE_HEIGHT = 9;
    public static final int CHAR_WIDTH = 6;

    private TextLayout() {
    }

    public static int width(String text) {
        return CHAR_WIDTH * text.codePointCount(0, text.length());
    }

    /** Wraps at spaces to fit maxWidth; a word wider than that is broken between characters. */
    public static List<String> split(String text, int maxWidth) {
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ", -1)) {
                String joined = line.length() == 0 ? word : line + " " + word;
                if (width(joined) <= maxWidth) {
                    line.setLength(0);
                    line.append(joined);
                    continue;
                }
                if (line.length() > 0) {
                    lines.add(line.toString());
                    line.setLength(0);
                }
                while (width(word) > maxWidth) {
                    int cut = word.offsetByCodePoints(0, Math.max(1, maxWidth / CHAR_WIDTH));
                    lines.add(word.substring(0, cut));
                    word = word.substring(cut);
                }
                line.append(word);
            }
            lines.add(line.toString());
        }
        return lines;
    }
}
