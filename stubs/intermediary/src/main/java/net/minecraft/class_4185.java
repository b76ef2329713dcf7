// Stand-in for Minecraft's Button (intermediary class_4185): runs its action when clicked. It draws
// nothing itself; a screen dump lists it with its label and tooltip.
package net.minecraft;

public class class_4185 extends class_339 {
    private final OnPress onPress;

    protected class_4185(int x, int y, int width, int height, class_2561 message, OnPress onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    /** builder */
    public static Builder method_46430(class_2561 message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        // Any mouse button presses it here, with no click sound and no check that it is active or
        // visible, where Minecraft's button takes only a valid button on an active, visible
        // widget.
        if (!this.method_25405(click.comp_4798(), click.comp_4799())) {
            return false;
        }
        this.onPress.onPress(this);
        return true;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
    }

    @Override
    protected void method_47399(class_6382 output) {
    }

    @FunctionalInterface
    public interface OnPress {
        void onPress(class_4185 button);
    }

    public static class Builder {
        private final class_2561 message;
        private final OnPress onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;
        private class_7919 tooltip;

        private Builder(class_2561 message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** bounds */
        public Builder method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        /** tooltip */
        public Builder method_46436(class_7919 tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        /** build */
        public class_4185 method_46431() {
            class_4185 button = new class_4185(x, y, width, height, message, onPress);
            button.method_47400(tooltip);
            return button;
        }
    }
}
