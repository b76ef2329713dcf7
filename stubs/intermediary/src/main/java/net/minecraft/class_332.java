// Stand-in for Minecraft's GuiGraphicsExtractor (intermediary class_332): takes what a screen or the
// HUD draws onto the stand-in canvas, in GUI units.
package net.minecraft;

import standin.Canvas;

public class class_332 {
    private final Canvas canvas;

    public class_332(Canvas canvas) {
        this.canvas = canvas;
    }

    public Canvas canvas() {
        return canvas;
    }

    /** guiWidth */
    public int method_51421() {
        return Canvas.GUI_WIDTH;
    }

    /** guiHeight */
    public int method_51443() {
        return Canvas.GUI_HEIGHT;
    }

    /** fill */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        canvas.fill(x1, y1, x2, y2, color);
    }

    /** text(Component) */
    public void method_27535(class_327 font, class_2561 text, int x, int y, int color) {
        canvas.text(text.getString(), x, y, color);
    }

    /** text(FormattedCharSequence, shadow) */
    public void method_51430(class_327 font, class_5481 text, int x, int y, int color, boolean shadow) {
        // Shadow is ignored here; Minecraft draws a drop shadow when it is true.
        canvas.text(text.text(), x, y, color);
    }

    /** text(String, shadow) */
    public void method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        canvas.text(text, x, y, color);
    }

    /** centeredText */
    public void method_27534(class_327 font, class_2561 text, int x, int y, int color) {
        canvas.text(text.getString(), x - font.method_27525(text) / 2, y, color);
    }

    /** enableScissor */
    public void method_44379(int x1, int y1, int x2, int y2) {
    }

    /** disableScissor */
    public void method_44380() {
    }
}
