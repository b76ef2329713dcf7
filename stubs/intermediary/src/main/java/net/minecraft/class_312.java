// Stand-in for Minecraft's MouseHandler (intermediary class_312): the cursor in window pixels; a press
// goes to the open screen, in GUI units.
package net.minecraft;

import standin.Canvas;

public class class_312 {
    private final class_310 minecraft;
    private double xpos;
    private double ypos;

    public class_312(class_310 minecraft) {
        this.minecraft = minecraft;
    }

    /** xpos */
    public double method_1603() {
        return xpos;
    }

    /** ypos */
    public double method_1604() {
        return ypos;
    }

    /** Moves the cursor to a point given in GUI units. */
    public void moveTo(double guiX, double guiY) {
        this.xpos = guiX * Canvas.GUI_SCALE;
        this.ypos = guiY * Canvas.GUI_SCALE;
    }

    /** onButton; action 1 is a press, 0 a release. */
    public void method_1601(long window, class_11910 buttonInfo, int action) {
        // Without a screen the press is dropped; Minecraft passes it to key mappings.
        if (action == 1 && minecraft.screen != null) {
            minecraft.screen.method_25402(new class_11909(xpos / Canvas.GUI_SCALE, ypos / Canvas.GUI_SCALE, buttonInfo), false);
        }
    }

    public void onScroll(long window, double horizontal, double vertical) {
        if (minecraft.screen != null) {
            minecraft.screen.method_25401(xpos / Canvas.GUI_SCALE, ypos / Canvas.GUI_SCALE, horizontal, vertical);
        }
    }
}
