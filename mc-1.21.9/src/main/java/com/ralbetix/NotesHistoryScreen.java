/*
 * Shows one player's earlier note versions, at most six at a time, each as a button that passes
 * that version to saveNote and returns to the parent screen. The history list is fetched once when
 * the screen is built and not reloaded, and scrollOffset picks the first visible entry. The arrow
 * buttons change scrollOffset and run method_25426 again, so the whole layout is rebuilt from it.
 */
package com.ralbetix;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class NotesHistoryScreen extends class_437 {

    private final class_437 parent;
    private final String player;
    private final List<PlayerNoteStorage.TimestampedNote> history;
    /**
     * Index of the first shown entry; the arrows keep it between 0 and history.size() -
     * maxVisible.
     */
    private int scrollOffset = 0;
    private final int maxVisible = 6;

    public NotesHistoryScreen(class_437 parent, String player, List<PlayerNoteStorage.TimestampedNote> history) {
        super(class_2561.method_43470("History: " + player));
        this.parent = parent;
        this.player = player;
        this.history = history;
    }

    public static NotesHistoryScreen buildHistoryScreen(class_437 parent, String player) {
        List<PlayerNoteStorage.TimestampedNote> playerHistory = PlayerNoteStorage.getNoteHistory(player);
        return new NotesHistoryScreen(parent, player, playerHistory);
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        int centerX = this.field_22789 / 2;

        //buttons
        //back button
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Back"), b -> {
            assert field_22787 != null;
            field_22787.method_1507(parent);
        }).method_46434(centerX - 180, this.field_22790 - 30, 100, 20).method_46431());

        //clear history
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Clear History"), b -> {
            // The list held by this screen is not updated, but the callback leaves for the parent
            // straight away.
            PlayerNoteStorage.clearNoteHistory(player);
            assert field_22787 != null;
            field_22787.method_1507(parent);
        }).method_46434(centerX - 60, this.field_22790 - 30, 100, 20).method_46431());

        //clear all histories
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Clear All Histories"), b -> {
            PlayerNoteStorage.clearAllNoteHistories();
            assert field_22787 != null;
            field_22787.method_1507(parent);
        }).method_46434(centerX + 60, this.field_22790 - 30, 150, 20).method_46431());


        int yStart = 40;
        int spacing = 30;

        // Show visible history entries based on scrolling
        int endIndex = Math.min(scrollOffset + maxVisible, history.size());
        // Shows scrollOffset up to the lesser of scrollOffset + 6 and the list size; e.g. offset 2
        // with 10 entries shows indexes 2 to 7, labelled 3. to 8., at y 40 to 190.
        for (int i = scrollOffset; i < endIndex; i++) {
            PlayerNoteStorage.TimestampedNote tsNote = history.get(i);
            int displayIndex = i + 1; // 1-based numbering
            // Notes over 25 characters show their first 25 plus "...", but the button still saves
            // the full text.
            String displayText = displayIndex + ". [" + tsNote.timestamp + "] " +
                    (tsNote.note.length() > 25 ? tsNote.note.substring(0, 25) + "..." : tsNote.note);

            int y = yStart + (i - scrollOffset) * spacing;

            this.method_37063(class_4185.method_46430(class_2561.method_43470(displayText), b -> {
                PlayerNoteStorage.saveNote(player, tsNote.note); // restore note
                assert field_22787 != null;
                field_22787.method_1507(parent);
            }).method_46434(centerX - 100, y, 200, 20).method_46431());
        }

        // Arrows appear only with more than six entries, beside the first and sixth rows (y 40 and
        // 190).
        if (history.size() > maxVisible) {
            // up arrow scrolling
            this.method_37063(class_4185.method_46430(class_2561.method_43470("↑"), b -> {
                scrollOffset = Math.max(scrollOffset - 1, 0);
                this.method_37067();
                this.method_25426();
            }).method_46434(centerX + 110, yStart, 20, 20).method_46431());

            // down arrow scrolling
            this.method_37063(class_4185.method_46430(class_2561.method_43470("↓"), b -> {
                // The cap is size minus six, e.g. 10 entries stop at offset 4 so the last row is
                // the tenth entry.
                scrollOffset = Math.min(scrollOffset + 1, history.size() - maxVisible);
                this.method_37067();
                this.method_25426();
            }).method_46434(centerX + 110, yStart + (maxVisible - 1) * spacing, 20, 20).method_46431());
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        // Drawn after super so the title sits over it, centred on half of field_22789 at y 10.
        context.method_27534(this.field_22793,
                class_2561.method_43470("History of " + player).method_27692(class_124.field_1054),
                this.field_22789 / 2, 10, 0xFFFFFFFF);
    }
}
