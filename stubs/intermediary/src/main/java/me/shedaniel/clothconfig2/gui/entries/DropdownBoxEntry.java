// Stand-in for Cloth Config's DropdownBoxEntry: a button that steps the value to the next of its
// selections (after the last comes the first; a value not among them steps to the first), labelled
// with the value.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.List;
import java.util.function.Consumer;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_339;
import net.minecraft.class_4185;

public class DropdownBoxEntry<T> extends AbstractConfigListEntry<T> {
    private final List<T> selections;

    public DropdownBoxEntry(class_2561 name, T value, List<T> selections, class_2561 tooltip, Consumer<T> saveConsumer) {
        super(name, value, tooltip, saveConsumer);
        this.selections = selections;
    }

    @Override
    public class_339 createWidget(class_327 font, int x, int y) {
        return this.withTooltip(class_4185.method_46430(label(), button -> {
            if (!selections.isEmpty()) {
                // indexOf is -1 for a value not among the selections, so it steps to the first.
                this.setValue(selections.get((selections.indexOf(this.getValue()) + 1) % selections.size()));
                button.method_25355(label());
            }
        }).method_46434(x, y, 200, 20).method_46431());
    }

    private class_2561 label() {
        return class_2561.method_43470(String.valueOf(this.getValue()));
    }
}
