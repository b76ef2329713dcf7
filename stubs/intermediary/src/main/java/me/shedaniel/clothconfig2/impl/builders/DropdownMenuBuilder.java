// Stand-in for Cloth Config's DropdownMenuBuilder: builds an entry that picks one of its selections.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import me.shedaniel.clothconfig2.gui.entries.DropdownBoxEntry;

import net.minecraft.class_2561;

public class DropdownMenuBuilder<T> {
    private final class_2561 name;
    private final T value;
    private final List<T> selections = new ArrayList<>();
    private class_2561 tooltip;
    private Consumer<T> saveConsumer;

    /** The stand-in's dropdown only steps through its selections, so toObject (for typed text) is not kept. */
    public DropdownMenuBuilder(class_2561 name, T value, Function<String, T> toObject) {
        this.name = name;
        this.value = value;
    }

    public DropdownMenuBuilder<T> setSelections(Iterable<T> selections) {
        this.selections.clear();
        selections.forEach(this.selections::add);
        return this;
    }

    /** The stand-in has no reset button, so the default is not kept. */
    public DropdownMenuBuilder<T> setDefaultValue(T defaultValue) {
        return this;
    }

    public DropdownMenuBuilder<T> setTooltip(class_2561 tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    public DropdownMenuBuilder<T> setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public DropdownBoxEntry<T> build() {
        return new DropdownBoxEntry<>(name, value, List.copyOf(selections), tooltip, saveConsumer);
    }
}
