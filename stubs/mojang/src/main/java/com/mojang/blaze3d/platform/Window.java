// Stand-in for Minecraft's Window: 1280 x 720 pixels at GUI scale 2.
package com.mojang.blaze3d.platform;

import standin.Canvas;

public class Window {
    /**
     * These sizes are fixed; the real Window follows resizing and the GUI scale option.
     */
    public int getGuiScaledWidth() {
        return Canvas.GUI_WIDTH;
    }

    public int getGuiScaledHeight() {
        return Canvas.GUI_HEIGHT;
    }

    public int getScreenWidth() {
        return Canvas.GUI_WIDTH * Canvas.GUI_SCALE;
    }

    public int getScreenHeight() {
        return Canvas.GUI_HEIGHT * Canvas.GUI_SCALE;
    }
}
