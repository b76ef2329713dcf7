// Stand-in for Minecraft's EditBox: a one-line text field. A click inside focuses it; typed
// characters go on its end and Backspace takes the last one off, each change told to the responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public String getValue() {
        return value;
    }

    /**
     * Takes any length; Minecraft's EditBox cuts the value to its maximum length, 32 by default,
     * before telling the responder.
     */
    public void setValue(String value) {
        this.value = value;
        if (responder != null) {
            responder.accept(value);
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent click, boolean doubleClick) {
        boolean inside = this.isMouseOver(click.x(), click.y());
        this.setFocused(inside);
        return inside;
    }

    @Override
    public boolean charTyped(CharacterEvent input) {
        // Unlike Minecraft, there is no check that the box is visible or editable.
        if (!this.isFocused() || input.codepoint() < 32) {
            return false;
        }
        this.setValue(value + Character.toString(input.codepoint()));
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent key) {
        if (!this.isFocused() || key.input() != 259 || value.isEmpty()) {
            return false;
        }
        this.setValue(value.substring(0, value.offsetByCodePoints(value.length(), -1)));
        return true;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
    }
}
