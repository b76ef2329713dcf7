// Stand-in for Minecraft's Screen: holds its widgets, draws them, offers a click to each in the
// order they were added until one takes it, and sends keys and characters to the focused one.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import standin.Canvas;

public abstract class Screen {
    protected final Component title;
    public int width;
    public int height;
    protected Minecraft minecraft;
    protected Font font;
    private final List<AbstractWidget> children = new ArrayList<>();
    private final List<AbstractWidget> renderables = new ArrayList<>();
    private AbstractWidget focused;
    private int focusChanges;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        this.clearWidgets();
        this.init();
    }

    protected void init() {
    }

    protected <T extends AbstractWidget> T addWidget(T widget) {
        children.add(widget);
        return widget;
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        renderables.add(widget);
        return this.addWidget(widget);
    }

    protected void removeWidget(AbstractWidget widget) {
        children.remove(widget);
        renderables.remove(widget);
        if (focused == widget) {
            focused = null;
        }
    }

    protected void clearWidgets() {
        children.clear();
        renderables.clear();
        focused = null;
    }

    public void onClose() {
        minecraft.setScreen(null);
    }

    public void setFocused(AbstractWidget widget) {
        focusChanges++;
        if (focused != null) {
            focused.setFocused(false);
        }
        focused = widget;
        if (widget != null) {
            widget.setFocused(true);
        }
    }

    /**
     * Draws only the widgets; Minecraft's screen first draws its background.
     */
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        for (AbstractWidget widget : List.copyOf(renderables)) {
            widget.extractRenderState(context, mouseX, mouseY, delta);
        }
    }

    public boolean mouseClicked(MouseButtonEvent click, boolean doubleClick) {
        // Minecraft's screen focuses any widget that takes the click, even when its action moved
        // the focus.
        for (AbstractWidget widget : List.copyOf(children)) {
            int changes = focusChanges;
            if (widget.mouseClicked(click, doubleClick)) {
                // A widget whose action moved the focus elsewhere keeps that choice.
                if (changes == focusChanges && children.contains(widget)) {
                    this.setFocused(widget);
                }
                return true;
            }
        }
        return false;
    }

    public boolean keyPressed(KeyEvent key) {
        // Escape always closes here; Minecraft's screen closes only when shouldCloseOnEsc allows,
        // and also moves focus with Tab and the arrow keys.
        if (key.input() == 256) {
            this.onClose();
            return true;
        }
        return focused != null && focused.keyPressed(key);
    }

    public boolean charTyped(CharacterEvent input) {
        return focused != null && focused.charTyped(input);
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        for (AbstractWidget widget : List.copyOf(children)) {
            // Offers the wheel to each widget under the cursor until one takes it; Minecraft
            // offers it only to the first child under the cursor.
            if (widget.isMouseOver(mouseX, mouseY) && widget.mouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount)) {
                return true;
            }
        }
        return false;
    }

    public boolean isPauseScreen() {
        return true;
    }

    /** The console's dump: the title, each widget, then each text and face a frame draws. */
    public List<String> describe(int mouseX, int mouseY) {
        List<String> lines = new ArrayList<>();
        lines.add("Screen: " + title.getString());
        Set<AbstractWidget> widgets = new LinkedHashSet<>(children);
        widgets.addAll(renderables);
        for (AbstractWidget w : widgets) {
            String kind = w instanceof Button ? "button" : w instanceof EditBox ? "edit box" : w.getClass().getSimpleName();
            String label = w instanceof EditBox box ? box.getValue() : w.getMessage().getString();
            String tooltip = w.getTooltip() == null ? null : w.getTooltip().getMessage().getString();
            lines.add("  " + Canvas.widget(kind, w.getX(), w.getY(), w.getWidth(), w.getHeight(), label, tooltip, w.isFocused()));
        }
        Set<String> drawn = new LinkedHashSet<>();
        this.extractRenderState(new GuiGraphicsExtractor(new Canvas(drawn, false)), mouseX, mouseY, 0);
        drawn.forEach(d -> lines.add("  " + d));
        return lines;
    }
}
