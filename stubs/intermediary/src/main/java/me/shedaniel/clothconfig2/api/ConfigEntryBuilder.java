// Stand-in for Cloth Config's ConfigEntryBuilder: starts the builder of each kind of entry.
package me.shedaniel.clothconfig2.api;

import java.util.function.Function;

import me.shedaniel.clothconfig2.impl.builders.BooleanToggleBuilder;
import me.shedaniel.clothconfig2.impl.builders.DropdownMenuBuilder;
import me.shedaniel.clothconfig2.impl.builders.StringFieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.TextDescriptionBuilder;

import net.minecraft.class_2561;

public class ConfigEntryBuilder {
    /**
     * Only ConfigBuilder.entryBuilder() hands one out here, while Cloth Config also offers
     * ConfigEntryBuilder.create().
     */
    ConfigEntryBuilder() {
    }

    public <T> DropdownMenuBuilder<T> startDropdownMenu(class_2561 name, T value, Function<String, T> toObject) {
        return new DropdownMenuBuilder<>(name, value, toObject);
    }

    public TextDescriptionBuilder startTextDescription(class_2561 text) {
        return new TextDescriptionBuilder(text);
    }

    public StringFieldBuilder startStrField(class_2561 name, String value) {
        return new StringFieldBuilder(name, value);
    }

    public BooleanToggleBuilder startBooleanToggle(class_2561 name, boolean value) {
        return new BooleanToggleBuilder(name, value);
    }
}
