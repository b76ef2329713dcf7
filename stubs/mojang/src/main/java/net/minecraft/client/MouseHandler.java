// Stand-in for Minecraft's MouseHandler: the cursor in window pixels; a press goes to the open
// screen, in GUI units.
package net.minecraft.client;

import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;

import standin.Canvas;

public class MouseHandler {
    private final Minecraft minecraft;
    private double xpos;
    private double ypos;

    public MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public double xpos() {
        return xpos;
    }

    public double ypos() {
        return ypos;
    }

    /** Moves the cursor to a point given in GUI units. */
    public void moveTo(double guiX, double guiY) {
        this.xpos = guiX * Canvas.GUI_SCALE;
        this.ypos = guiY * Canvas.GUI_SCALE;
    }

    public void onButton(long window, MouseButtonInfo buttonInfo, @MouseButtonInfo.Action int action) {
        // Releases are dropped here; the real handler sends them to mouseReleased.
        if (action == 1 && minecraft.screen != null) {
            minecraft.screen.mouseClicked(new MouseButtonEvent(xpos / Canvas.GUI_SCALE, ypos / Canvas.GUI_SCALE, buttonInfo), false);
        }
    }

    public void onScroll(long window, double horizontal, double vertical) {
        if (minecraft.screen != null) {
            minecraft.screen.mouseScrolled(xpos / Canvas.GUI_SCALE, ypos / Canvas.GUI_SCALE, horizontal, vertical);
        }
    }
}
