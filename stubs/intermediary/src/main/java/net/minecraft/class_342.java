// Stand-in for Minecraft's EditBox (intermediary class_342): a one-line text field. A click inside
// focuses it; typed characters go on its end and Backspace takes the last one off, each change told
// to the responder.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private String value = "";
    private Consumer<String> responder;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    /** setResponder */
    public void method_1863(Consumer<String> responder) {
        this.responder = responder;
    }

    /** getValue */
    public String method_1882() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        if (responder != null) {
            responder.accept(value);
        }
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        boolean inside = this.method_25405(click.comp_4798(), click.comp_4799());
        this.method_25365(inside);
        return inside;
    }

    @Override
    public boolean method_25400(class_11905 input) {
        if (!this.method_25370() || input.comp_4793() < 32) {
            return false;
        }
        this.setValue(value + Character.toString(input.comp_4793()));
        return true;
    }

    @Override
    public boolean method_25404(class_11908 key) {
        if (!this.method_25370() || key.method_74228() != 259 || value.isEmpty()) {
            return false;
        }
        this.setValue(value.substring(0, value.offsetByCodePoints(value.length(), -1)));
        return true;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
    }

    @Override
    protected void method_47399(class_6382 output) {
    }
}
