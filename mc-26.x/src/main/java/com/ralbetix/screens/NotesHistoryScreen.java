/*
 * Shows one player's saved note history as a paged list of buttons; clicking an entry stores that
 * text as the player's current note through PlayerNoteStorage.saveNote and returns to the parent
 * screen. buildHistoryScreen fetches the list from storage and hands it to the constructor, and
 * init lays out the Back and two clear buttons plus up to six entry rows starting at scrollOffset.
 * The arrow buttons change scrollOffset and then rebuild every widget by calling clearWidgets and
 * init again, so the offset lasts only as long as this screen instance.
 */
package com.ralbetix.screens;

import com.ralbetix.misc.PlayerNoteStorage;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class NotesHistoryScreen extends Screen {
    private final Screen parent;
    private final String player;
    private final List<PlayerNoteStorage.TimestampedNote> history;
    /**
     * Index of the first entry shown; the arrow buttons keep it between 0 and history.size() -
     * maxVisible.
     */
    private int scrollOffset = 0;
    /**
     * Rows per page; it also places the down arrow level with the last row.
     */
    private final int maxVisible = 6;

    public NotesHistoryScreen(Screen parent, String player, List<PlayerNoteStorage.TimestampedNote> history) {
        super(Component.literal("History: " + player));
        this.parent = parent;
        this.player = player;
        // The list is kept as passed, and init reads it again on every rebuild.
        this.history = history;
    }

    /**
     * Reads the player's history from storage at call time and wraps it in a new screen for the
     * caller to open.
     */
    public static NotesHistoryScreen buildHistoryScreen(Screen parent, String player) {
        List<PlayerNoteStorage.TimestampedNote> playerHistory = PlayerNoteStorage.getNoteHistory(player);
        return new NotesHistoryScreen(parent, player, playerHistory);
    }

    @Override
    protected void init() {
        super.init();

        int centerX = width / 2;


        this.addRenderableWidget(Button.builder(Component.literal("Back"), b -> {
            assert minecraft != null;
            minecraft.setScreen(parent);
        }).bounds(centerX - 180, height - 30, 100, 20).build());

        this.addRenderableWidget(Button.builder(Component.literal("Clear History"), b -> {
            // Only this player's history is cleared; the screen then closes, so its stale list is
            // never drawn again.
            PlayerNoteStorage.clearNoteHistory(player);
            assert minecraft != null;
            minecraft.setScreen(parent);
        }).bounds(centerX - 60, height - 30, 100, 20).build());

        this.addRenderableWidget(Button.builder(Component.literal("Clear All Histories"), b -> {
            PlayerNoteStorage.clearAllNoteHistories();
            assert minecraft != null;
            minecraft.setScreen(parent);
        }).bounds(centerX + 60, height - 30, 150, 20).build());

        int yStart = 40;
        int spacing = 30;

        // Clips the page to the list end: with 8 entries and offset 2, endIndex is 8 and rows 2 to
        // 7 are built; with 3 entries it is 3.
        int endIndex = Math.min(scrollOffset + maxVisible, history.size());
        for (int i = scrollOffset; i < endIndex; i++) {
            PlayerNoteStorage.TimestampedNote tsNote = history.get(i);
            int displayIndex = i + 1;
            // Numbers entries from 1, shows the timestamp in brackets and cuts notes longer than
            // 25 characters to their first 25 plus "...", while the click handler still uses the
            // full note.
            String displayText = displayIndex + ". [" + tsNote.timestamp + "] " + (tsNote.note.length() > 25 ? tsNote.note.substring(0, 25) + "..." : tsNote.note);
            // Positions are relative to the page, so the entry at scrollOffset sits at y 40, the
            // next at 70, and so on.
            int y = yStart + (i - scrollOffset) * spacing;

            this.addRenderableWidget(Button.builder(Component.literal(displayText), b -> {
                PlayerNoteStorage.saveNote(player, tsNote.note);
                assert minecraft != null;
                minecraft.setScreen(parent);
            }).bounds(centerX - 100, y, 200, 20).build());
        }

        // Arrows appear only when there are more entries than fit on one page.
        if (history.size() > maxVisible) {
            this.addRenderableWidget(Button.builder(Component.literal("↑"), b -> {
                scrollOffset = Math.max(scrollOffset - 1, 0);
                clearWidgets();
                init();
            }).bounds(centerX + 110, yStart, 20, 20).build());

            this.addRenderableWidget(Button.builder(Component.literal("↓"), b -> {
                // The cap keeps the last page full: with 9 entries the offset stops at 3, showing
                // entries 4 to 9.
                scrollOffset = Math.min(scrollOffset + 1, history.size() - maxVisible);
                // Entry buttons are only laid out in init, so rebuilding is how the new offset
                // takes effect.
                clearWidgets();
                init();
            }).bounds(centerX + 110, yStart + (maxVisible - 1) * spacing, 20, 20).build());
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        super.extractRenderState(context, mouseX, mouseY, delta);

        context.centeredText(font, Component.literal("History of " + player).withStyle(ChatFormatting.YELLOW), width / 2, 10, 0xFFFFFFFF);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running while this screen is open.
        return false;
    }
}
