// Stand-in for Minecraft's AbstractWidget (intermediary class_339): a box on a screen with a label and
// a tooltip, that may take focus, clicks, keys, characters and the wheel.
package net.minecraft;

public abstract class class_339 {
    private final int x;
    private final int y;
    /** width */
    protected int field_22758;
    /** height */
    protected int field_22759;
    private class_2561 message;
    private class_7919 tooltip;
    private boolean focused;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    /** getX */
    public int method_46426() {
        return x;
    }

    /** getY */
    public int method_46427() {
        return y;
    }

    public int getWidth() {
        return field_22758;
    }

    public int getHeight() {
        return field_22759;
    }

    public class_2561 getMessage() {
        return message;
    }

    /** setMessage */
    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public class_7919 getTooltip() {
        return tooltip;
    }

    /** setTooltip */
    public void method_47400(class_7919 tooltip) {
        this.tooltip = tooltip;
    }

    /** render */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Always draws here; Minecraft's render also updates the hover state and skips a widget
        // that is not visible.
        this.method_48579(context, mouseX, mouseY, delta);
    }

    /** Draws the widget itself. */
    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    /** updateWidgetNarration */
    protected abstract void method_47399(class_6382 output);

    /** mouseClicked */
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        return false;
    }

    /** keyPressed */
    public boolean method_25404(class_11908 key) {
        return false;
    }

    /** charTyped */
    public boolean method_25400(class_11905 input) {
        return false;
    }

    /** mouseScrolled */
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    /** isMouseOver */
    public boolean method_25405(double mouseX, double mouseY) {
        // Only the box decides here; Minecraft also answers false for a widget that is inactive or
        // hidden.
        return mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
    }

    /** setFocused */
    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    /** isFocused */
    public boolean method_25370() {
        return focused;
    }
}
