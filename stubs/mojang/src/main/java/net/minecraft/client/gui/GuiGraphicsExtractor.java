// Stand-in for Minecraft's GuiGraphicsExtractor: takes what a screen or the HUD draws onto the
// stand-in canvas, in GUI units.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import standin.Canvas;

public class GuiGraphicsExtractor {
    private final Canvas canvas;

    public GuiGraphicsExtractor(Canvas canvas) {
        this.canvas = canvas;
    }

    public Canvas canvas() {
        return canvas;
    }

    public int guiWidth() {
        return Canvas.GUI_WIDTH;
    }

    public int guiHeight() {
        return Canvas.GUI_HEIGHT;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        canvas.fill(x1, y1, x2, y2, color);
    }

    public void text(Font font, Component text, int x, int y, int color) {
        canvas.text(text.getString(), x, y, color);
    }

    /**
     * The shadow flag is ignored.
     */
    public void text(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        canvas.text(text.text(), x, y, color);
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        canvas.text(text, x, y, color);
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        canvas.text(text.getString(), x - font.width(text) / 2, y, color);
    }

    /**
     * Does nothing here, so drawing is never clipped; in Minecraft it limits drawing to the
     * rectangle until disableScissor.
     */
    public void enableScissor(int x1, int y1, int x2, int y2) {
    }

    public void disableScissor() {
    }
}
