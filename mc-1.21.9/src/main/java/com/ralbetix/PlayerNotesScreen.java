/*
 * Builds a client-side notes panel with two halves. The left column lists the entries of
 * client.method_1562().method_2880(), filtered by search text and an optional favourites filter
 * and shown twelve rows at a time. The right side holds a note editor and buttons that work
 * through PlayerNoteStorage, PinnedNoteManager, NotesImportScreen and NotesHistoryScreen.
 * method_25426 creates every widget, while updatePlayerButtons rebuilds only the list widgets,
 * tracked in playerButtons so they can be removed again, whenever search, favourites or scroll
 * state changes. Rendering draws the panel backdrop, then the inherited widgets, then heads and
 * note markers from the same scrollOffset and displayedPlayers. The nested
 * MultiLineTextFieldWidget keeps its own text, cursor, selection and line scroll, wrapping by
 * measured pixel width.
 */
package com.ralbetix;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_6382;
import net.minecraft.class_640;
import net.minecraft.class_746;
import net.minecraft.class_7532;
import net.minecraft.class_7919;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class PlayerNotesScreen extends class_437 {
    /**
     * Width of the left list panel; the divider is drawn at this x, and the note area is centred
     * on the space to its right.
     */
    private static final int PLAYER_PANEL_WIDTH = 200;
    /**
     * Row height of a list button; with SPACING the row pitch is 36, so row k sits at y = 60 + 36k
     * in both updatePlayerButtons and renderCustomContent.
     */
    private static final int PLAYER_BUTTON_HEIGHT = 32;
    /**
     * Side of the drawn head; at y offset SPACING it leaves 4 pixels above and below inside a
     * 32-pixel row (4 + 24 + 4).
     */
    private static final int HEAD_SIZE = 24;
    private static final int SPACING = 4;

    /**
     * Snapshot taken fresh on every method_25426 call; the filter in updatePlayerButtons reads
     * only this list, so it does not change while the screen stays built.
     */
    private List<class_640> players;
    /**
     * Filtered subset of players in list order; scrollOffset, the arrow buttons and
     * renderCustomContent all index into this list.
     */
    private List<class_640> displayedPlayers = new ArrayList<>();
    /**
     * Name of the chosen row, null until a list button is clicked; save, clear, pin and history do
     * nothing while it is null.
     */
    private String selectedPlayer = null;
    private MultiLineTextFieldWidget noteField;
    private class_342 searchField;
    /**
     * Index in displayedPlayers of the first visible row, kept between 0 and size minus
     * maxVisiblePlayers whenever the list is longer than one page.
     */
    private int scrollOffset = 0;
    /**
     * Twelve rows span y 60 to 488 (60 + 11 * 36 + 32), which is the last row's bottom edge.
     */
    private final int maxVisiblePlayers = 12;

    private static final Logger LOGGER = LoggerFactory.getLogger("nts");

    /**
     * Holds every widget updatePlayerButtons adds (row buttons, star buttons and scroll arrows) so
     * its next call can remove exactly those and leave the rest of the screen alone.
     */
    private final List<class_4185> playerButtons = new ArrayList<>();
    /**
     * When true, only names that PlayerNoteStorage reports as favourites pass the filter.
     */
    private boolean showFavourites = false;
    private class_4185 pinButton;

    private class_4185 expandButton;
    /**
     * Lives on the instance, so it survives the widget rebuild in refreshNoteField; method_25426
     * reads it to size the note field and place the buttons below it.
     */
    private boolean isExpanded = false;
    /**
     * Collapsed and expanded note-field heights; buttonStartY moves with the expanded height.
     */
    private static final int NOTE_FIELD_SINGLE_HEIGHT = 20;
    private static final int NOTE_FIELD_EXPANDED_HEIGHT = 100;
    // minecraft instance
    private static final class_310 client = class_310.method_1551();
    // regex for url
    private final static Pattern URL_PATTERN = Pattern.compile("(https?://[\\w\\-._~:/?#[\\\\]@!$&'()*+,;=%]+)");
    // regex for coordinates
    private static final Pattern COORD_PATTERN = Pattern.compile("\\b(-?\\d{1,6})[, ]+(-?\\d{1,6})[, ]+(-?\\d{1,6})\\b");

    public PlayerNotesScreen() {
        // The title is given as a translation key rather than literal text.
        super(class_2561.method_43471("screen.ntf.player_notes"));
    }

    /**
     * Retrieves the coordinates of the player in the game, and gives them as
     * string
     *
     */

    public static String getPlayerCoordinates() {
        // With no player in field_1724 the method returns an empty string, so callers get no
        // coordinates rather than an exception.
        if (class_310.method_1551().field_1724 != null) {
            class_746 player = class_310.method_1551().field_1724;
            // The int casts truncate toward zero, so a position of -3.7 becomes -3, not -4.
            int x = (int) player.method_23317();
            int y = (int) player.method_23318();
            int z = (int) player.method_23321();

            // Example result for a player at 12.5, 64.0, -3.2: "X: 12 Y: 64 Z: -3".
            return "X: " + x + " Y: " + y + " Z: " + z;
        }
        return "";
    }

    /**
     * Builds the hover text for a list row from the last entry of the stored history; it runs once
     * per button, so the text only changes after the list is rebuilt.
     */
    private String buildNoteTooltip(String playerName) {
        List<PlayerNoteStorage.TimestampedNote> history = PlayerNoteStorage.getNoteHistory(playerName);
        if (history.isEmpty())
            return "No notes yet";

        PlayerNoteStorage.TimestampedNote latest = history.get(history.size() - 1);
        String note = latest.note;
        // Notes over 100 characters are cut, so a 150-character note shows as 100 characters plus
        // "...", 103 in all.
        if (note.length() > 100)
            note = note.substring(0, 100) + "...";
        return "Last Note:\n" + note + "\nSaved: " + latest.timestamp;
    }

    @Override
    protected void method_25426() {
        // Runs on first display and again from refreshNoteField after all widgets are removed, so
        // every field read here must already hold the state to restore.
        super.method_25426();
        // A new list on each call, so a rebuild also re-reads the list from method_2880.
        players = new ArrayList<>();
        if (client != null && client.method_1562() != null) {
            players.addAll(client.method_1562().method_2880());
        }
        // Midpoint of the area right of the panel; with a width of 600 this is 200 + 400 / 2 =
        // 400.
        int centerX = PLAYER_PANEL_WIDTH + (this.field_22789 - PLAYER_PANEL_WIDTH) / 2;

        // this adds a search field.

        this.searchField = new class_342(
                this.field_22793,
                60, 35, 130, 20,
                class_2561.method_43470("Search"));
        // Any change to the search text returns the list to its first row and re-filters, so a
        // stale offset never points past a shorter list.
        this.searchField.method_1863(text -> {
            scrollOffset = 0;
            updatePlayerButtons();
        });
        this.method_25429(this.searchField);

        // The height is chosen from isExpanded at build time; toggling it takes effect only
        // through the rebuild in refreshNoteField.
        int noteFieldHeight = isExpanded ? NOTE_FIELD_EXPANDED_HEIGHT : NOTE_FIELD_SINGLE_HEIGHT;

        // Multi-line note field
        this.noteField = new MultiLineTextFieldWidget(
                this.field_22793,
                centerX - 100,
                this.field_22790 / 2,
                200,
                noteFieldHeight,
                2048);
        // Collapsed mode turns newlines into spaces and ignores Enter, so a collapsed note is kept
        // on one line.
        this.noteField.setSingleLine(!isExpanded);
        this.method_37063(this.noteField);
        this.method_25429(this.noteField);
        // The arrow label and tooltip are fixed when the button is built; refreshNoteField sets
        // them again after its rebuild.
        expandButton = class_4185.method_46430(
                class_2561.method_43470(isExpanded ? "▼" : "▲"), // Down arrow : collapse, Up arrow : expand
                button -> {
                    isExpanded = !isExpanded;
                    refreshNoteField();
                }).method_46434(centerX + 105, this.field_22790 / 2, 20, 20)
                .method_46436(class_7919.method_47407(class_2561.method_43470(isExpanded ? "Collapse" : "Expand")))
                .method_46431();

        this.method_37063(expandButton);

        // Buttons start 10 pixels below an expanded field or 40 below the field's top when
        // collapsed; for a height of 400 that is y 310 or y 240.
        int buttonStartY = isExpanded ? this.field_22790 / 2 + NOTE_FIELD_EXPANDED_HEIGHT + 10
                : this.field_22790 / 2 + 40;

        // Save button
        this.method_37063(class_4185.method_46430(
                class_2561.method_43471("button.ntf.save_note"),
                button -> {
                    // A save needs a chosen player and non-empty text, then calls method_25419; an
                    // empty field never reaches saveNote through this button.
                    if (selectedPlayer != null && !noteField.getText().isEmpty()) {
                        PlayerNoteStorage.saveNote(selectedPlayer, noteField.getText());
                        method_25419();
                    }
                }).method_46434(centerX - 50, buttonStartY, 100, 20).method_46431());

        // Clear button
        this.method_37063(class_4185.method_46430(
                class_2561.method_43471("button.ntf.clear_note"),
                button -> {
                    // Clearing removes the stored note for the chosen player and empties the
                    // field, but keeps the selection.
                    if (selectedPlayer != null) {
                        PlayerNoteStorage.removeNote(selectedPlayer);
                        noteField.setText("");
                    }
                }).method_46434(centerX - 50, buttonStartY + 25, 100, 20).method_46431());
        this.method_37063(class_4185.method_46430(
                class_2561.method_43471("text.ntf.export_notes"),
                button -> {
                    // After exporting, the message is sent to the player only when field_1724 is
                    // present.
                    PlayerNoteStorage.exportNotes();
                    if (client != null && client.field_1724 != null) {
                        client.field_1724.method_7353(class_2561.method_43471("text.ntf.export_message"),
                                false);
                    }
                }).method_46434(centerX + 60, buttonStartY + 25, 80, 20).method_46431());
        this.method_37063(class_4185.method_46430(
                class_2561.method_43471("text.ntf.import_notes"),
                button -> {
                    // Passes this screen to NotesImportScreen.
                    client.method_1507(new NotesImportScreen(this));
                }).method_46434(centerX + 60, buttonStartY, 80, 20).method_46431());
        this.method_37063(class_4185.method_46430(
                class_2561.method_43471("text.ntf.add_coordinates"),
                button -> {
                    if (noteField != null) {
                        // Appends the position after " | " when the field has text; with no
                        // player, getPlayerCoordinates returns "", so only the separator is added.
                        String coords = getPlayerCoordinates();
                        String currentText = noteField.getText();
                        if (!currentText.isEmpty()) {
                            noteField.setText(currentText + " | " + coords);
                        } else {
                            noteField.setText(coords);
                        }
                    }

                }).method_46434(centerX + 60, buttonStartY + 50, 80, 20).method_46431());
        this.pinButton = class_4185.method_46430(
                class_2561.method_43471("text.ntf.pin_note"),
                button -> {
                    if (selectedPlayer != null) {
                        // Toggles by comparing the pinned name with the selection: a match unpins,
                        // and anything else saves the field's current text and then pins this
                        // player.
                        if (PinnedNoteManager.isPinned()
                                && PinnedNoteManager.getPinnedPlayer().equals(selectedPlayer)) {
                            PinnedNoteManager.unpin();
                            if (client != null && client.field_1705 != null) {
                                client.field_1705.method_1743()
                                        .method_1812(class_2561.method_43471("text.ntf.pin_remove").method_27693(selectedPlayer));
                            }
                        } else {
                            // Unlike the Save button, this saves even when the field is empty; the
                            // chat message then shows "(no note)".
                            PlayerNoteStorage.saveNote(selectedPlayer, noteField.getText());
                            PinnedNoteManager.pin(selectedPlayer);
                            if (client != null && client.field_1705 != null) {
                                String noteText = noteField.getText().isEmpty() ? "(no note)" : noteField.getText();
                                client.field_1705.method_1743().method_1812(
                                        class_2561.method_43470("Pinned note for: " + selectedPlayer + ": " + noteText));
                            }
                        }
                        // Relabels the pin button to match the new pinned state of the chosen
                        // player.
                        updatePinButtonText();
                    }
                }).method_46434(centerX - 50, buttonStartY + 50, 100, 20).method_46431();
        this.method_37063(pinButton);

        this.method_37063(class_4185.method_46430(
                class_2561.method_43471(showFavourites ? "text.ntf.favourite_on" : "text.ntf.favourite_off"),
                button -> {
                    // Flips the favourites filter, relabels this button from the new state and
                    // refilters from the first row.
                    showFavourites = !showFavourites;
                    button.method_25355(class_2561.method_43471(
                            showFavourites ? "text.ntf.favourite_on" : "text.ntf.favourite_off"));
                    scrollOffset = 0;
                    updatePlayerButtons();

                }).method_46434(60, 10, 130, 20).method_46431());

        this.method_37063(class_4185.method_46430(
                class_2561.method_43471("text.ntf.history"),
                button -> {
                    if (selectedPlayer != null) {
                        // Opens the history screen for the chosen player, with this screen given
                        // as the one it belongs to.
                        client.method_1507(NotesHistoryScreen.buildHistoryScreen(this, selectedPlayer));
                    }
                }).method_46434(centerX - 50, buttonStartY + 75, 100, 20).method_46431());
        // Must run after searchField is created, because updatePlayerButtons reads its text.
        updatePlayerButtons();
    }

    /**
     * method_37067 discards every widget, including this noteField, and method_25426 makes new
     * ones, so the text is read before and written back after. The new search field starts empty,
     * while selectedPlayer, scrollOffset and showFavourites carry over as fields.
     */
    private void refreshNoteField() {
        // rebuilds the screen after the expand button is toggled, keeping the typed text
        String currentText = noteField.getText();

        this.method_37067();
        method_25426();
        noteField.setText(currentText);

        expandButton.method_25355(class_2561.method_43470(isExpanded ? "▼" : "▲"));
        expandButton.method_47400(class_7919.method_47407(class_2561.method_43470(isExpanded ? "Collapse" : "Expand")));

        noteField.setSingleLine(!isExpanded);
        noteField.setText(currentText);
    }

    /**
     * The label reads "unpin" only when a player is chosen and that exact name is the pinned one.
     */
    private void updatePinButtonText() {
        if (selectedPlayer != null && PinnedNoteManager.isPinned()
                && PinnedNoteManager.getPinnedPlayer().equals(selectedPlayer)) {
            pinButton.method_25355(class_2561.method_43471("text.ntf.unpin_note"));
        } else {
            pinButton.method_25355(class_2561.method_43471("text.ntf.pin_note"));
        }
    }

    /**
     * Removes the previous list widgets, re-filters players into displayedPlayers, clamps the
     * scroll offset, then adds arrows and one row button plus one star button for each visible
     * entry. The arrow handlers and the star handler call this method again.
     */
    private void updatePlayerButtons() {
        // remove old player buttons
        for (class_4185 btn : playerButtons) {
            this.method_37066(btn);
        }
        playerButtons.clear();
        displayedPlayers.clear();

        // The search is case-insensitive: the query and each name are lowercased before the
        // substring test.
        String query = searchField.method_1882().toLowerCase();
        // filter the players according to search and favourites
        for (class_640 p : players) {
            String name = p.method_2966().name().toLowerCase();
            // A player is skipped if the favourites filter is on and they are not a favourite, or
            // if the query is non-empty and absent from the name; "ste" matches "Steve", and an
            // empty query keeps everyone.
            if ((showFavourites && !PlayerNoteStorage.isFavourite(p.method_2966().name())) ||
                    (!query.isEmpty() && !name.contains(query))) {
                continue;
            }
            displayedPlayers.add(p);
        }

        // A list that shrank under the scroll offset, as when a favourite is removed with the filter
        // on, is shown from the last full page.
        scrollOffset = Math.max(0, Math.min(scrollOffset, displayedPlayers.size() - maxVisiblePlayers));
        // With 15 entries and offset 3 the range is 3 to 15; if filtering leaves 10, min(3, -2)
        // gives -2, which max raises to 0, so rows 0 to 10 show.
        int startIndex = scrollOffset;
        int endIndex = Math.min(startIndex + maxVisiblePlayers, displayedPlayers.size());

        // up & down scroll buttons
        if (displayedPlayers.size() > maxVisiblePlayers) {
            class_4185 upButton = class_4185.method_46430(class_2561.method_43470("↑"),
                    button -> {
                        // Each arrow click moves one row and rebuilds the list; clicks at either
                        // end change nothing.
                        if (scrollOffset > 0) {
                            scrollOffset--;
                            updatePlayerButtons();
                        }
                    }).method_46434(PLAYER_PANEL_WIDTH - 25, 50, 20, 20).method_46431();
            this.method_37063(upButton);
            playerButtons.add(upButton);
            class_4185 downButton = class_4185.method_46430(class_2561.method_43470("↓"),
                    button -> {
                        if (scrollOffset < displayedPlayers.size() - maxVisiblePlayers) {
                            scrollOffset++;
                            updatePlayerButtons();
                        }
                    }).method_46434(PLAYER_PANEL_WIDTH - 25, this.field_22790 - 30, 20, 20).method_46431();
            this.method_37063(downButton);
            playerButtons.add(downButton);
        }

        for (int i = startIndex; i < endIndex; i++) {
            class_640 player = displayedPlayers.get(i);
            String playerName = player.method_2966().name();
            // Row position is relative to the first visible entry, so the topmost shown player
            // always sits at y 60.
            int yPos = 60 + (i - startIndex) * (PLAYER_BUTTON_HEIGHT + SPACING);

            // Player list button
            class_4185 playerButton = class_4185.method_46430(
                    class_2561.method_43470(playerName),
                    button -> {
                        // Selecting loads the stored note, or empties the field if there is none,
                        // relabels the pin button and moves focus to the note field.
                        selectedPlayer = playerName;
                        String existingNote = PlayerNoteStorage.getNote(playerName);
                        noteField.setText(existingNote != null ? existingNote : "");
                        updatePinButtonText(); // update pin text
                        method_25395(noteField);
                    })
                    .method_46434(30, yPos, 130, PLAYER_BUTTON_HEIGHT)
                    .method_46436(class_7919.method_47407(class_2561.method_43470(buildNoteTooltip(playerName))))
                    .method_46431();
            this.method_37063(playerButton);
            playerButtons.add(playerButton);

            // Favourite button
            boolean isFav = PlayerNoteStorage.isFavourite(playerName);
            class_4185 favButton = class_4185.method_46430(
                    class_2561.method_43470(isFav ? "★" : "☆"),
                    button -> {
                        // Reads the current favourite state at click time rather than the isFav
                        // value captured at build time, so repeated clicks keep toggling
                        // correctly.
                        if (PlayerNoteStorage.isFavourite(playerName)) {
                            PlayerNoteStorage.removeFavourite(playerName);
                            button.method_25355(class_2561.method_43470("☆"));
                        } else {
                            PlayerNoteStorage.addFavourite(playerName);
                            button.method_25355(class_2561.method_43470("★"));
                        }
                        // With the filter on, a player who is no longer a favourite must leave the
                        // list, so it is rebuilt; otherwise only this button's star changes.
                        if (showFavourites)
                            updatePlayerButtons();
                    }).method_46434(165, yPos, 30, PLAYER_BUTTON_HEIGHT).method_46431();
            this.method_37063(favButton);
            playerButtons.add(favButton);
        }
    }

    /**
     * The panel backdrop and divider go first so the widgets drawn by super appear over them;
     * heads and markers come after.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The panel background and divider are drawn under the vanilla buttons, heads and markers.
        context.method_25294(0, 0, PLAYER_PANEL_WIDTH, this.field_22790, 0x80000000);
        context.method_25294(PLAYER_PANEL_WIDTH, 0, PLAYER_PANEL_WIDTH + 2, this.field_22790, 0xFF666666);

        // Render vanilla buttons from super
        super.method_25394(context, mouseX, mouseY, delta);

        // Now custom text & indicator on top
        renderCustomContent(context, mouseX, mouseY, delta);

        // The note and search fields are drawn explicitly after the inherited pass, so they end up
        // above everything else drawn here.
        if (noteField != null) {
            noteField.method_25394(context, mouseX, mouseY, delta);
        }
        if (searchField != null) {
            searchField.method_25394(context, mouseX, mouseY, delta);
        }
    }

    /**
     * Uses the same start and end indices and the same y formula as updatePlayerButtons, so heads
     * and markers line up with the row buttons; a change to one must be made in both.
     */
    private void renderCustomContent(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        // --- Render player note indicators ---
        int startIndex = scrollOffset;
        int endIndex = Math.min(startIndex + maxVisiblePlayers, displayedPlayers.size());
        for (int i = startIndex; i < endIndex; i++) {
            class_640 player = displayedPlayers.get(i);
            int yPos = 60 + (i - startIndex) * (PLAYER_BUTTON_HEIGHT + SPACING);
            // The head is drawn at x = SPACING, left of the row buttons, which start at x 30.
            class_7532.method_52722(context, player.method_52810(), SPACING, yPos + SPACING, HEAD_SIZE);

            // Players with a stored note get a small box at x 190 to 198 near the top of their
            // row, with "!" drawn on it.
            if (PlayerNoteStorage.hasNote(player.method_2966().name())) {
                context.method_25294(PLAYER_PANEL_WIDTH - 10, yPos + 2, PLAYER_PANEL_WIDTH - 2, yPos + 10, 0xFFFFD700);
                context.method_27535(this.field_22793, class_2561.method_43470("!"), PLAYER_PANEL_WIDTH - 8, yPos + 2,
                        0xFF000000);
            }
        }

        // --- Render labels ---
        context.method_27535(this.field_22793,
                class_2561.method_43471("text.ntf.players").method_27692(class_124.field_1067),
                10, 30, 0xFFFFFFFF);

        int centerX = PLAYER_PANEL_WIDTH + (this.field_22789 - PLAYER_PANEL_WIDTH) / 2;
        // Centres the heading on centerX by subtracting half its measured pixel width; the
        // selected-name line below is centred the same way.
        context.method_27535(this.field_22793, class_2561.method_43471("text.ntf.player_notes"),
                centerX - this.field_22793.method_27525(class_2561.method_43471("text.ntf.player_notes")) / 2, 30,
                0xFFFFFFFF);

        if (selectedPlayer != null) {
            class_2561 selectedText = class_2561.method_43470("Selected: " + selectedPlayer)
                    .method_27692(class_124.field_1054);
            context.method_27535(this.field_22793, selectedText,
                    centerX - this.field_22793.method_27525(selectedText) / 2, this.field_22790 / 2 - 40, 0xFFFFFF55);
        }
    }

    /**
     * An expanded note field under the cursor takes the wheel first; otherwise the player list
     * scrolls, and any remaining case goes to super.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Check if mouse is over the multi-line note field for scrolling
        // need to scroll in the box

        if (noteField != null && isExpanded && noteField.method_25405(mouseX, mouseY)) {
            // Only the expanded field scrolls its lines; a collapsed one never gets the wheel
            // here.
            return noteField.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
        }

        // Handle player list scrolling
        if (displayedPlayers.size() > maxVisiblePlayers) {
            // signum moves exactly one row per event whatever the wheel amount; a positive
            // vertical amount lowers the offset and moves toward the top.
            int newOffset = scrollOffset - (int) Math.signum(verticalAmount);
            newOffset = Math.max(0, Math.min(newOffset, displayedPlayers.size() - maxVisiblePlayers));
            // A rebuild happens only when the clamped offset really changed, so scrolling at
            // either end falls through to super.
            if (newOffset != scrollOffset) {
                scrollOffset = newOffset;
                updatePlayerButtons();
                return true;
            }
        }

        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    // Custom multi-line text field widget
    @Environment(EnvType.CLIENT)
    private static class MultiLineTextFieldWidget extends class_339 {
        /**
         * Used to measure string widths for wrapping, cursor placement and selection, and to draw
         * the lines.
         */
        private final class_327 textRenderer;
        /**
         * The only copy of the content; cursorPosition and selectionStart are char indices into
         * it, and selectionStart is -1 when there is no selection anchor.
         */
        private String text = "";
        /**
         * Typed characters and Enter are refused once the text reaches this length, and setText
         * cuts longer input; the screen passes 2048.
         */
        private final int maxLength;
        private boolean focused = false;
        private boolean singleLine = false;
        private int cursorPosition = 0;
        private int selectionStart = -1;
        /**
         * Index of the first visible wrapped line, separate from the screen's player-list offset
         * of the same name.
         */
        private int scrollOffset = 0;

        public MultiLineTextFieldWidget(class_327 textRenderer, int x, int y, int width, int height, int maxLength) {
            // The widget carries an empty message; all its visible content is drawn in
            // method_48579.
            super(x, y, width, height, class_2561.method_43473());
            this.textRenderer = textRenderer;
            this.maxLength = maxLength;
        }

        public void setSingleLine(boolean singleLine) {
            this.singleLine = singleLine;
            // Switching to single-line flattens existing newlines into spaces at once and clamps
            // the cursor to the new length.
            if (singleLine) {
                this.text = this.text.replace("\n", " ");
                this.cursorPosition = Math.min(this.cursorPosition, this.text.length());
            }
        }

        /**
         * Text longer than the maximum is cut to the limit; the selection is cleared, the cursor
         * clamped and the view returned to the first line.
         */
        public void setText(String text) {
            // Null becomes an empty string so later code can always call length and substring.
            this.text = text == null ? "" : text;
            enforceSingleLine();
            this.scrollOffset = 0;
            if (this.text.length() > maxLength) {
                this.text = this.text.substring(0, maxLength);
            }
            // The cursor is kept where it was if it still fits, otherwise moved to the end; a
            // cursor at 10 with new text of length 4 lands at 4.
            this.cursorPosition = Math.min(this.cursorPosition, this.text.length());
            this.selectionStart = -1;
        }

        public String getText() {
            return this.text;
        }

        /**
         * Draws a one-pixel border, lighter when focused, around a black inner box, then the
         * visible wrapped lines, the blinking cursor and the selection highlight.
         */
        @Override
        protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {

            // Enforce single-line if needed
            enforceSingleLine();
            context.method_25294(this.method_46426(), this.method_46427(), this.method_46426() + this.field_22758,
                    this.method_46427() + this.field_22759, focused ? 0xFFAAAAAA : 0xFF777777);
            context.method_25294(this.method_46426() + 1, this.method_46427() + 1,
                    this.method_46426() + this.field_22758 - 1, this.method_46427() + this.field_22759 - 1, 0xFF000000);

            // The wrap width is the field width minus 6, matching the 3-pixel text inset used when
            // drawing.
            List<String> lines = wrapText(this.text, this.field_22758 - 6);
            int lineHeight = textRenderer.field_2000 + 2;
            // With field_2000 at 9 the line height is 11, so an expanded field of height 100 shows
            // (100 - 4) / 11 = 8 lines and a collapsed one of height 20 shows 1.
            int maxVisibleLines = (this.field_22759 - 4) / lineHeight;
            int startLine = Math.max(0, this.scrollOffset);
            int endLine = Math.min(lines.size(), startLine + maxVisibleLines);

            // Clipping to the inner box keeps long wrapped text, the cursor and the selection from
            // drawing over the border or the widgets outside the field; the matching pop must follow
            // the selection drawing.
            context.method_44379(this.method_46426() + 2, this.method_46427() + 2,
                    this.method_46426() + this.field_22758 - 2, this.method_46427() + this.field_22759 - 2);

            for (int i = startLine; i < endLine; i++) {
                String line = lines.get(i);
                int y = this.method_46427() + 3 + (i - startLine) * lineHeight;
                context.method_51433(this.textRenderer, line, this.method_46426() + 3, y, 0xFFE0E0E0, false);
            }

            // Draw cursor if focused
            if (focused && System.currentTimeMillis() % 1000 < 500) {
                int[] pos = getCursorPixelPosition();
                // The cursor is drawn only when its wrapped row lies inside the visible window.
                if (pos[1] >= startLine && pos[1] < endLine) {
                    int cursorX = this.method_46426() + 3 + pos[0];
                    int cursorY = this.method_46427() + 3 + (pos[1] - startLine) * lineHeight;
                    context.method_25294(cursorX, cursorY, cursorX + 1, cursorY + textRenderer.field_2000, 0xFFFFFFFF);
                }
            }

            // Draw selection highlight
            if (focused && selectionStart != -1 && selectionStart != cursorPosition) {
                int start = Math.min(selectionStart, cursorPosition);
                int end = Math.max(selectionStart, cursorPosition);
                // Render highlight for each character in selection
                int x = 0, y = 0;
                int maxWidth = this.field_22758 - 6;
                // This walk stops once a row would start below the field's height, so highlighting
                // never runs past the visible box; rows are counted from the scrolled-to line.
                for (int i = 0; i < text.length() && (y - startLine) * lineHeight < this.field_22759; i++) {
                    // Each character advances x by its own measured width, and a newline or
                    // overflow starts a new row at x 0; only characters with index in [start, end)
                    // are filled.
                    char c = text.charAt(i);
                    if (c == '\n') {
                        x = 0;
                        y++;
                        continue;
                    }
                    int charWidth = textRenderer.method_1727(String.valueOf(c));
                    if (x + charWidth > maxWidth) {
                        x = 0;
                        y++;
                    }
                    if (i >= start && i < end) {
                        int charStartX = this.method_46426() + 3 + x;
                        int charStartY = this.method_46427() + 3 + (y - startLine) * lineHeight;
                        int charEndX = this.method_46426() + 3 + x + charWidth;
                        context.method_25294(charStartX, charStartY, charEndX, charStartY + textRenderer.field_2000,
                                0x6633B5E5);
                    }
                    x += charWidth;
                }
            }

            context.method_44380();
        }

        @Override
        public boolean method_25402(class_11909 click, boolean doubleClick) {
            // Focus follows the click: a click inside focuses the field and a click elsewhere
            // unfocuses it, and only inside clicks are reported as handled.
            boolean inside = this.method_25405(click.comp_4798(), click.comp_4799());
            this.method_25365(inside);
            return inside;
        }

        @Override
        public boolean method_25404(class_11908 key) {
            // Keys are ignored unless the field is focused, so typing elsewhere on the screen
            // never edits the note.
            if (!this.focused)
                return false;
            // Ctrl state decides whether select-all is triggered and whether a key press keeps an
            // existing selection.
            boolean ctrl = client.method_74188();

            // --- Ctrl+A ---
            if (ctrl && key.method_74228() == GLFW.GLFW_KEY_A) {
                // Select-all anchors at 0 and puts the cursor at the end, so hasSelection is true
                // for any non-empty text.
                selectionStart = 0;
                cursorPosition = text.length();
                return true;
            }

            // --- Backspace ---
            if (key.method_74228() == GLFW.GLFW_KEY_BACKSPACE) {
                // Backspace deletes the selection if there is one, otherwise the character before
                // the cursor; at index 0 nothing changes, and the key is still reported as
                // handled.
                if (hasSelection())
                    deleteSelection();
                else if (cursorPosition > 0) {
                    text = text.substring(0, cursorPosition - 1) + text.substring(cursorPosition);
                    cursorPosition--;
                }
                return true;
            }

            // --- Delete ---
            if (key.method_74228() == GLFW.GLFW_KEY_DELETE) {
                if (hasSelection())
                    deleteSelection();
                else if (cursorPosition < text.length()) {
                    // Delete removes the character after the cursor and leaves the cursor where it
                    // is.
                    text = text.substring(0, cursorPosition) + text.substring(cursorPosition + 1);
                }
                return true;
            }

            // --- Cancel selection unless Ctrl is held ---
            if (!ctrl && selectionStart != -1) {
                selectionStart = -1;
            }

            // --- Enter ---
            if (key.method_74230()) {
                // In single-line mode Enter is swallowed without inserting anything.
                if (singleLine)
                    return true;
                if (hasSelection())
                    deleteSelection();
                // The newline goes in at the cursor only while below maxLength, and the cursor
                // moves past it.
                if (text.length() < maxLength) {
                    text = text.substring(0, cursorPosition) + "\n" + text.substring(cursorPosition);
                    cursorPosition++;
                }
                return true;
            }

            // --- Arrow keys ---
            if (key.method_74228() == GLFW.GLFW_KEY_LEFT && cursorPosition > 0) {
                cursorPosition--;
                selectionStart = -1;
                return true;
            }
            if (key.method_74228() == GLFW.GLFW_KEY_RIGHT && cursorPosition < text.length()) {
                cursorPosition++;
                selectionStart = -1;
                return true;
            }
            // Up and down always report the key as handled, even when moveCursorVertical finds no
            // line to move to.
            if (key.method_74228() == GLFW.GLFW_KEY_UP) {
                moveCursorVertical(-1);
                return true;
            }
            if (key.method_74228() == GLFW.GLFW_KEY_DOWN) {
                moveCursorVertical(1);
                return true;
            }
            return false;
        }

        @Override
        public boolean method_25400(class_11905 input) {
            // A newline character is swallowed in single-line mode even before the focus check.
            if (singleLine && input.comp_4793() == '\n') {
                return true;
            }
            if (!this.focused)
                return false;

            // Codes below 32 are control characters and are not inserted; Character.toChars turns
            // a code point above the basic range into two chars, so the cursor then advances by 2.
            int cp = input.comp_4793();
            if (cp >= 32 && text.length() < maxLength) {
                if (hasSelection())
                    deleteSelection();
                String ch = new String(Character.toChars(cp));
                text = text.substring(0, cursorPosition) + ch + text.substring(cursorPosition);
                cursorPosition += ch.length();
                return true;
            }
            // A non-inserting character drops the selection anchor unless Ctrl is down, and the
            // cursor is clamped back into range.
            if (!client.method_74188() && selectionStart != -1)
                selectionStart = -1;

            cursorPosition = Math.max(0, Math.min(cursorPosition, text.length()));

            return false;
        }

        // --- helper methods ---
        private boolean hasSelection() {
            // An anchor equal to the cursor counts as no selection, so a zero-width range is never
            // deleted.
            return selectionStart != -1 && selectionStart != cursorPosition;
        }

        private void deleteSelection() {
            // Works in either direction by ordering the two ends; the cursor lands where the
            // removed range began.
            int from = Math.min(selectionStart, cursorPosition);
            int to = Math.max(selectionStart, cursorPosition);
            text = text.substring(0, from) + text.substring(to);
            cursorPosition = from;
            selectionStart = -1;
        }

        private void moveCursorVertical(int dir) {
            // Keeps the cursor's pixel x while moving one wrapped row up or down; moves past the
            // first or last row do nothing.
            List<String> lines = wrapText(text, this.field_22758 - 6);
            int[] pos = getCursorPixelPosition();
            int target = pos[1] + dir;
            if (target < 0 || target >= lines.size())
                return;
            int x = pos[0];
            String line = lines.get(target);
            int charIdx = 0;
            for (charIdx = 0; charIdx < line.length(); charIdx++) {
                // Stops at the first index whose prefix is wider than x; with x = 10 and prefix
                // widths 0, 6 and 12, charIdx ends at 2.
                if (textRenderer.method_1727(line.substring(0, charIdx)) > x)
                    break;
            }
            // map to absolute index
            int absolute = 0;
            // Adds one per earlier line to count the newline, or the single space that wrapText
            // drops at each break, between lines.
            for (int i = 0; i < target; i++)
                absolute += lines.get(i).length() + 1;
            cursorPosition = Math.min(absolute + charIdx, text.length());
        }

        // --- text wrapping ---
        private List<String> wrapText(String text, int maxWidth) {
            // Splits on newlines with limit -1 so trailing empty paragraphs survive; text ending
            // in "\n" gives a final empty line.
            List<String> lines = new ArrayList<>();
            for (String para : text.split("\n", -1)) {
                StringBuilder line = new StringBuilder();
                for (String word : para.split(" ")) {
                    String test = line.length() == 0 ? word : line + " " + word;
                    // Words are packed greedily by measured width and a word is never split. A
                    // word too wide for an empty line causes an empty line to be added before it,
                    // and the word then sits on its own line.
                    if (textRenderer.method_1727(test) <= maxWidth) {
                        if (line.length() > 0)
                            line.append(" ");
                        line.append(word);
                    } else {
                        lines.add(line.toString());
                        line = new StringBuilder(word);
                    }
                }
                lines.add(line.toString());
            }
            return lines;
        }

        private void enforceSingleLine() {
            // Only acts in single-line mode; it replaces each newline with one space, so the text
            // length stays the same and the clamp rarely moves the cursor.
            if (singleLine && text.contains("\n")) {
                int oldCursor = cursorPosition;
                text = text.replace("\n", " ");
                cursorPosition = Math.min(oldCursor, text.length());
            }
        }

        /**
         * Returns {x in pixels, wrapped row} for the cursor by replaying the text up to
         * cursorPosition; rendering and moveCursorVertical both use it.
         */
        private int[] getCursorPixelPosition() {
            int maxWidth = this.field_22758 - 6;
            int x = 0;
            int y = 0;
            int lineHeight = textRenderer.field_2000 + 2;

            for (int i = 0; i < cursorPosition && i < text.length(); i++) {
                char c = text.charAt(i);

                if (c == '\n') {
                    x = 0;
                    y++;
                    continue;
                }

                // Check word wrapping
                if (c != ' ') {
                    int wordStart = i;
                    int wordEnd = i;
                    while (wordEnd < text.length() && text.charAt(wordEnd) != ' ' && text.charAt(wordEnd) != '\n') {
                        wordEnd++;
                    }
                    String word = text.substring(wordStart, wordEnd);
                    int wordWidth = textRenderer.method_1727(word);
                    if (x > 0 && x + wordWidth > maxWidth) {
                        x = 0;
                        y++;
                    }
                }

                // A word wider than the row still wraps character by character here, once the next
                // character would cross maxWidth.
                int charWidth = textRenderer.method_1727(String.valueOf(c));
                if (x + charWidth > maxWidth) {
                    x = 0;
                    y++;
                }
                x += charWidth;
            }
            return new int[] { x, y };
        }

        @Override
        public void method_25365(boolean focused) {
            // The widget keeps its own focused flag, which the key and character handlers check
            // and the border colour reflects.
            this.focused = focused;
        }

        @Override
        public boolean method_25370() {
            return focused;
        }

        @Override
        protected void method_47399(class_6382 builder) {

        }

        @Override
        // to scroll inside the multiline box
        public boolean method_25401(double mouseX, double mouseY, double horizontalAmount,
                double verticalAmount) {
            // Scrolling is measured in wrapped lines and is only possible when there are more
            // lines than fit; a field showing everything returns false so the screen can handle
            // the wheel.
            List<String> lines = wrapText(text, this.field_22758 - 6);
            int lineHeight = textRenderer.field_2000 + 2;
            int maxVisibleLines = (this.field_22759 - 4) / lineHeight;

            if (lines.size() > maxVisibleLines) {
                // Update scroll based on the mouse scroll direction
                scrollOffset -= (int) Math.signum(verticalAmount);

                // Clamp the scrollOffset to prevent scrolling outside of the valid range
                scrollOffset = Math.max(0, Math.min(scrollOffset, lines.size() - maxVisibleLines));

                return true; // Return true to indicate the scroll was handled
            }

            // If there are no scrollable lines, don't do anything
            return false;
        }
    }
}
