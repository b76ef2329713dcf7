// Stand-in for Cloth Config's AbstractConfigListEntry: one row of a config screen, holding its name,
// tooltip, current value and save consumer.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_339;
import net.minecraft.class_7919;

public abstract class AbstractConfigListEntry<T> {
    private final class_2561 name;
    private final class_2561 tooltip;
    private final Consumer<T> saveConsumer;
    private T value;

    protected AbstractConfigListEntry(class_2561 name, T value, class_2561 tooltip, Consumer<T> saveConsumer) {
        this.name = name;
        this.value = value;
        this.tooltip = tooltip;
        this.saveConsumer = saveConsumer;
    }

    public class_2561 getFieldName() {
        return name;
    }

    public T getValue() {
        return value;
    }

    protected void setValue(T value) {
        this.value = value;
    }

    /** The widget that edits the value, at x y; null when the entry only shows its text. */
    public abstract class_339 createWidget(class_327 font, int x, int y);

    /** Hands the current value to the save consumer. */
    public void save() {
        if (saveConsumer != null) {
            saveConsumer.accept(value);
        }
    }

    protected <W extends class_339> W withTooltip(W widget) {
        if (tooltip != null) {
            widget.method_47400(class_7919.method_47407(tooltip));
        }
        return widget;
    }
}
