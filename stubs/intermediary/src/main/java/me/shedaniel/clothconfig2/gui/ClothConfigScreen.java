// Stand-in for Cloth Config's ClothConfigScreen: every category in order in one list, each a heading
// then one row per entry (its name at the left, its widget at the right). The wheel scrolls the rows
// that do not fit; Save runs every entry's save consumer, then the saving runnable, and returns to
// the parent screen; Escape returns without saving.
package me.shedaniel.clothconfig2.gui;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class ClothConfigScreen extends class_437 {
    private static final int NAME_X = 20;
    private static final int WIDGET_X = 340;
    private static final int LIST_TOP = 30;
    private static final int ROW_SPACING = 24;
    private static final int ROW_HEIGHT = 20;
    /** No row reaches below this; the rest are scrolled to. */
    private static final int LIST_BOTTOM = 320;
    private static final int VISIBLE_ROWS = (LIST_BOTTOM - LIST_TOP - ROW_HEIGHT) / ROW_SPACING + 1;

    private final class_437 parent;
    private final List<ConfigCategory> categories;
    private final Runnable savingRunnable;
    /** A category heading or an entry, one a row. */
    private final List<Row> rows = new ArrayList<>();
    private int scrollOffset;

    public ClothConfigScreen(class_437 parent, class_2561 title, List<ConfigCategory> categories, Runnable savingRunnable) {
        super(title);
        this.parent = parent;
        this.categories = categories;
        this.savingRunnable = savingRunnable;
        for (ConfigCategory category : categories) {
            rows.add(new Row(category.getCategoryKey(), null));
            category.getEntries().forEach(entry -> rows.add(new Row(null, entry)));
        }
    }

    @Override
    protected void method_25426() {
        for (int i = scrollOffset; i < Math.min(rows.size(), scrollOffset + VISIBLE_ROWS); i++) {
            AbstractConfigListEntry<?> entry = rows.get(i).entry();
            class_339 widget = entry == null ? null : entry.createWidget(this.field_22793, WIDGET_X, rowY(i));
            if (widget != null) {
                this.method_37063(widget);
            }
        }
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Save"), button -> this.save())
                .method_46434(270, 330, 100, 20).method_46431());
    }

    private int rowY(int index) {
        return LIST_TOP + (index - scrollOffset) * ROW_SPACING;
    }

    private void save() {
        for (ConfigCategory category : categories) {
            category.getEntries().forEach(AbstractConfigListEntry::save);
        }
        if (savingRunnable != null) {
            savingRunnable.run();
        }
        this.field_22787.method_1507(parent);
    }

    @Override
    public void method_25419() {
        this.field_22787.method_1507(parent);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, this.getTitle(), this.field_22789 / 2, 10, 0xFFFFFFFF);
        int end = Math.min(rows.size(), scrollOffset + VISIBLE_ROWS);
        for (int i = scrollOffset; i < end; i++) {
            Row row = rows.get(i);
            int textY = rowY(i) + (ROW_HEIGHT - this.field_22793.field_2000) / 2;
            if (row.heading() != null) {
                context.method_27535(this.field_22793, row.heading(), NAME_X, textY, 0xFFFFFF55);
            } else {
                context.method_27535(this.field_22793, row.entry().getFieldName(), NAME_X, textY, 0xFFFFFFFF);
            }
        }
        if (rows.size() > VISIBLE_ROWS) {
            String shown = "Rows " + (scrollOffset + 1) + "-" + end + " of " + rows.size() + " (scroll for more)";
            context.method_51433(this.field_22793, shown, NAME_X, LIST_BOTTOM + 6, 0xFFAAAAAA, false);
        }
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int maxOffset = Math.max(0, rows.size() - VISIBLE_ROWS);
        int newOffset = Math.max(0, Math.min(maxOffset, scrollOffset - (int) Math.signum(verticalAmount)));
        if (newOffset == scrollOffset) {
            return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
        }
        // The entries keep their edited values, so the widgets are simply made again.
        scrollOffset = newOffset;
        this.method_37067();
        this.method_25426();
        return true;
    }

    private record Row(class_2561 heading, AbstractConfigListEntry<?> entry) {
    }
}
