// Stand-in for Cloth Config's TextListEntry: a row that only shows its text, with nothing to save.
package me.shedaniel.clothconfig2.gui.entries;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_339;

public class TextListEntry extends AbstractConfigListEntry<Void> {
    public TextListEntry(class_2561 text) {
        super(text, null, null, null);
    }

    @Override
    public class_339 createWidget(class_327 font, int x, int y) {
        return null;
    }
}
