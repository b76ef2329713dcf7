// Stand-in for Minecraft's Screen (intermediary class_437): holds its widgets, draws them, offers a
// click to each in the order they were added until one takes it, and sends keys and characters to
// the focused one.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import standin.Canvas;

public abstract class class_437 {
    protected final class_2561 title;
    /** width */
    public int field_22789;
    /** height */
    public int field_22790;
    /** minecraft */
    protected class_310 field_22787;
    /** font */
    protected class_327 field_22793;
    private final List<class_339> children = new ArrayList<>();
    private final List<class_339> renderables = new ArrayList<>();
    private class_339 focused;
    private int focusChanges;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    public class_2561 getTitle() {
        return title;
    }

    public final void init(class_310 minecraft, int width, int height) {
        this.field_22787 = minecraft;
        this.field_22793 = minecraft.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        this.method_37067();
        this.method_25426();
    }

    /** init */
    protected void method_25426() {
    }

    /** addWidget */
    protected <T extends class_339> T method_25429(T widget) {
        children.add(widget);
        return widget;
    }

    /** addRenderableWidget */
    protected <T extends class_339> T method_37063(T widget) {
        renderables.add(widget);
        return this.method_25429(widget);
    }

    /** removeWidget */
    protected void method_37066(class_339 widget) {
        children.remove(widget);
        renderables.remove(widget);
        if (focused == widget) {
            focused = null;
        }
    }

    /** clearWidgets */
    protected void method_37067() {
        children.clear();
        renderables.clear();
        focused = null;
    }

    /** onClose */
    public void method_25419() {
        field_22787.method_1507(null);
    }

    /** setFocused */
    public void method_25395(class_339 widget) {
        focusChanges++;
        if (focused != null) {
            focused.method_25365(false);
        }
        focused = widget;
        if (widget != null) {
            widget.method_25365(true);
        }
    }

    /** render */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 widget : List.copyOf(renderables)) {
            widget.method_25394(context, mouseX, mouseY, delta);
        }
    }

    /** mouseClicked */
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        for (class_339 widget : List.copyOf(children)) {
            int changes = focusChanges;
            if (widget.method_25402(click, doubleClick)) {
                // A widget whose action moved the focus elsewhere keeps that choice.
                if (changes == focusChanges && children.contains(widget)) {
                    this.method_25395(widget);
                }
                return true;
            }
        }
        return false;
    }

    /** keyPressed */
    public boolean method_25404(class_11908 key) {
        // Escape always closes here; Minecraft first asks shouldCloseOnEsc, and also moves focus
        // on Tab and the arrow keys, which this stub does not do.
        if (key.method_74228() == 256) {
            this.method_25419();
            return true;
        }
        return focused != null && focused.method_25404(key);
    }

    /** charTyped */
    public boolean method_25400(class_11905 input) {
        return focused != null && focused.method_25400(input);
    }

    /** mouseScrolled */
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        for (class_339 widget : List.copyOf(children)) {
            // Each widget under the cursor gets a turn until one takes the wheel; Minecraft offers
            // it only to the first child under the cursor.
            if (widget.method_25405(mouseX, mouseY) && widget.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount)) {
                return true;
            }
        }
        return false;
    }

    /** isPauseScreen */
    public boolean method_25421() {
        return true;
    }

    /** The console's dump: the title, each widget, then each text and face a frame draws. */
    public List<String> describe(int mouseX, int mouseY) {
        List<String> lines = new ArrayList<>();
        lines.add("Screen: " + title.getString());
        Set<class_339> widgets = new LinkedHashSet<>(children);
        widgets.addAll(renderables);
        for (class_339 w : widgets) {
            String kind = w instanceof class_4185 ? "button" : w instanceof class_342 ? "edit box" : w.getClass().getSimpleName();
            String label = w instanceof class_342 box ? box.method_1882() : w.getMessage().getString();
            String tooltip = w.getTooltip() == null ? null : w.getTooltip().getMessage().getString();
            lines.add("  " + Canvas.widget(kind, w.method_46426(), w.method_46427(), w.getWidth(), w.getHeight(), label, tooltip, w.method_25370()));
        }
        Set<String> drawn = new LinkedHashSet<>();
        this.method_25394(new class_332(new Canvas(drawn, false)), mouseX, mouseY, 0);
        drawn.forEach(d -> lines.add("  " + d));
        return lines;
    }
}
