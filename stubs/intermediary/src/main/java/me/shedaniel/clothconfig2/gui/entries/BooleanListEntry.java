// Stand-in for Cloth Config's BooleanListEntry: a button that flips the value, labelled Yes or No.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.function.Consumer;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_339;
import net.minecraft.class_4185;

public class BooleanListEntry extends AbstractConfigListEntry<Boolean> {
    public BooleanListEntry(class_2561 name, boolean value, class_2561 tooltip, Consumer<Boolean> saveConsumer) {
        super(name, value, tooltip, saveConsumer);
    }

    @Override
    public class_339 createWidget(class_327 font, int x, int y) {
        return this.withTooltip(class_4185.method_46430(label(), button -> {
            this.setValue(!this.getValue());
            button.method_25355(label());
        }).method_46434(x, y, 200, 20).method_46431());
    }

    /**
     * The label is fixed English Yes or No, while Cloth Config's entry takes it from a text
     * supplier the builder can set.
     */
    private class_2561 label() {
        return class_2561.method_43470(this.getValue() ? "Yes" : "No");
    }
}
