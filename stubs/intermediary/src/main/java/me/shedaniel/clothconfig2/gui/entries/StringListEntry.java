// Stand-in for Cloth Config's StringListEntry: a text field whose text is the value saved.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.function.Consumer;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_339;
import net.minecraft.class_342;

public class StringListEntry extends AbstractConfigListEntry<String> {
    public StringListEntry(class_2561 name, String value, class_2561 tooltip, Consumer<String> saveConsumer) {
        super(name, value, tooltip, saveConsumer);
    }

    @Override
    public class_339 createWidget(class_327 font, int x, int y) {
        class_342 field = new class_342(font, x, y, 200, 20, this.getFieldName());
        field.setValue(this.getValue());
        field.method_1863(this::setValue);
        return this.withTooltip(field);
    }
}
