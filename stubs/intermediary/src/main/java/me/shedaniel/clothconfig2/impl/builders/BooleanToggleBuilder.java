// Stand-in for Cloth Config's BooleanToggleBuilder: builds an entry that toggles a boolean.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;

import me.shedaniel.clothconfig2.gui.entries.BooleanListEntry;

import net.minecraft.class_2561;

/**
 * Only a tooltip and a save consumer can be set here; Cloth Config's builder also takes a default
 * value and a yes/no text supplier.
 */
public class BooleanToggleBuilder {
    private final class_2561 name;
    private final boolean value;
    private class_2561 tooltip;
    private Consumer<Boolean> saveConsumer;

    public BooleanToggleBuilder(class_2561 name, boolean value) {
        this.name = name;
        this.value = value;
    }

    public BooleanToggleBuilder setTooltip(class_2561 tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    public BooleanToggleBuilder setSaveConsumer(Consumer<Boolean> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public BooleanListEntry build() {
        return new BooleanListEntry(name, value, tooltip, saveConsumer);
    }
}
