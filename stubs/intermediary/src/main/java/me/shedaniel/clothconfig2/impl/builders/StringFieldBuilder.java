// Stand-in for Cloth Config's StringFieldBuilder: builds an entry that edits a string.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;

import me.shedaniel.clothconfig2.gui.entries.StringListEntry;

import net.minecraft.class_2561;

/**
 * Only a tooltip and a save consumer can be set here; Cloth Config's builder also takes a default
 * value.
 */
public class StringFieldBuilder {
    private final class_2561 name;
    private final String value;
    private class_2561 tooltip;
    private Consumer<String> saveConsumer;

    public StringFieldBuilder(class_2561 name, String value) {
        this.name = name;
        this.value = value;
    }

    public StringFieldBuilder setTooltip(class_2561 tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    public StringFieldBuilder setSaveConsumer(Consumer<String> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public StringListEntry build() {
        return new StringListEntry(name, value, tooltip, saveConsumer);
    }
}
