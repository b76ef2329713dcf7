// Stand-in for Minecraft's Window (intermediary class_1041): 1280 x 720 pixels at GUI scale 2.
package net.minecraft;

import standin.Canvas;

public class class_1041 {
    /** getGuiScaledWidth */
    public int method_4486() {
        return Canvas.GUI_WIDTH;
    }

    /** getGuiScaledHeight */
    public int method_4502() {
        return Canvas.GUI_HEIGHT;
    }

    /** getScreenWidth */
    public int method_4480() {
        return Canvas.GUI_WIDTH * Canvas.GUI_SCALE;
    }

    /** getScreenHeight */
    public int method_4507() {
        return Canvas.GUI_HEIGHT * Canvas.GUI_SCALE;
    }
}
