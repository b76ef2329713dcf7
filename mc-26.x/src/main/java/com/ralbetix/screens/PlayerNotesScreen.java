/*
 * Builds a client-side screen for writing notes about players listed on the current server
 * connection. Each time init runs, it gathers the online players and creates every widget.
 * updatePlayerButtons then filters that list by the search text and the favourites toggle and
 * rebuilds only the visible window of player, star and scroll buttons; renderCustomContent draws
 * heads and note markers at the same rows. Clicking a player loads its stored note into the nested
 * text widget, and the save, clear, pin and history buttons act on that selection through
 * PlayerNoteStorage and PinnedNoteManager. Expanding or collapsing the note field tears down and
 * re-runs init, carrying the typed text across.
 */
package com.ralbetix.screens;

import com.ralbetix.misc.PinnedNoteManager;
import com.ralbetix.misc.PlayerNoteStorage;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.PlayerFaceExtractor;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

/**
 * The screen has two areas: a left panel PLAYER_PANEL_WIDTH pixels wide for the player list, and
 * the width to its right, whose midpoint (centerX in init and renderCustomContent) anchors the
 * note field and the action buttons.
 */
public class PlayerNotesScreen extends Screen {
    private static final int PLAYER_PANEL_WIDTH = 200;
    /**
     * Rows are PLAYER_BUTTON_HEIGHT + SPACING = 36 pixels apart from y 60, so row k sits at 60 +
     * 36k; with 12 visible rows the last starts at 456 and ends at 488.
     */
    private static final int PLAYER_BUTTON_HEIGHT = 32;
    private static final int HEAD_SIZE = 24;
    private static final int SPACING = 4;

    /**
     * Filled from the connection's online players in init and left empty when there is no
     * connection; displayedPlayers is the filtered subset that scrollOffset indexes into.
     */
    private List<PlayerInfo> players;
    private List<PlayerInfo> displayedPlayers = new ArrayList<>();
    /**
     * Stays null until a player button is clicked; while it is null the save, clear, pin and
     * history buttons do nothing, but export, import and add-coordinates still run.
     */
    private String selectedPlayer = null;
    private MultiLineTextFieldWidget noteField;
    private EditBox searchField;
    /**
     * Index of the first displayed player shown in the list, kept between 0 and
     * displayedPlayers.size() - maxVisiblePlayers by the clamps below.
     */
    private int scrollOffset = 0;
    private final int maxVisiblePlayers = 12;
    /**
     * Holds every widget that updatePlayerButtons adds, including the scroll arrows and star
     * buttons, so the next rebuild can remove exactly those and leave init's widgets in place.
     */
    private final List<Button> playerButtons = new ArrayList<>();
    private boolean showFavourites = false;
    private Button pinButton;

    private Button expandButton;
    /**
     * Kept as a field so it survives the clear-and-init cycle in refreshNoteField; init reads it
     * to pick the note field height, the arrow label and where the button block starts.
     */
    private boolean isExpanded = false;
    private static final int NOTE_FIELD_SINGLE_HEIGHT = 20;
    private static final int NOTE_FIELD_EXPANDED_HEIGHT = 100;

    /**
     * Captured statically so the static nested text widget, which cannot reach the screen's own
     * minecraft field, can ask whether Ctrl is held.
     */
    private static final Minecraft client = Minecraft.getInstance();

    public PlayerNotesScreen() {
        super(Component.translatable("screen.ntf.player_notes"));
    }

    /**
     * The int casts truncate toward zero, so an X of -3.7 becomes -3. With no local player the
     * result is empty, and the add-coordinates button then appends " | " and nothing else to
     * existing text.
     */
    public static String getPlayerCoordinates() {
        if (Minecraft.getInstance().player != null) {
            LocalPlayer player = Minecraft.getInstance().player;
            int x = (int) player.getX();
            int y = (int) player.getY();
            int z = (int) player.getZ();
            return "X: " + x + " Y: " + y + " Z: " + z;
        }
        return "";
    }

    /**
     * Treats the last element of the history list as the latest note and cuts it to 100
     * characters, so a 150-character note shows its first 100 followed by "...". The tooltip is
     * built when the button is created, so it shows storage as of the last list rebuild.
     */
    private String buildNoteTooltip(String playerName) {
        List<PlayerNoteStorage.TimestampedNote> history = PlayerNoteStorage.getNoteHistory(playerName);
        if (history.isEmpty()) {
            return "No notes yet";
        }

        PlayerNoteStorage.TimestampedNote latest = history.get(history.size() - 1);
        String note = latest.note;
        if (note.length() > 100) {
            note = note.substring(0, 100) + "...";
        }

        return "Last Note:\n"
                + note
                + "\nSaved: "
                + latest.timestamp;
    }


    @Override
    protected void init() {
        super.init();

        this.players = new ArrayList<>();
        if (this.minecraft != null && this.minecraft.getConnection() != null) {
            this.players.addAll(this.minecraft.getConnection().getOnlinePlayers());
        }

        // Midpoint of the area right of the panel; with a width of 480 it is 200 + 140 = 340,
        // which places the 200-wide note field from x 240 to 440.
        int centerX = PLAYER_PANEL_WIDTH + (this.width - PLAYER_PANEL_WIDTH) / 2;

        // Registered with addWidget only, not as a renderable, so extractRenderState draws it by
        // hand; the responder resets scrolling and rebuilds the list on every edit.
        this.searchField = new EditBox(this.font, 60, 35, 130, 20, Component.literal("Search"));
        this.searchField.setResponder(text -> {
            this.scrollOffset = 0;
            this.updatePlayerButtons();
        });
        this.addWidget(this.searchField);

        // The note field starts at the vertical centre of the screen; 2048 is the character limit
        // that setText and typing enforce.
        int noteFieldHeight = this.isExpanded ? NOTE_FIELD_EXPANDED_HEIGHT : NOTE_FIELD_SINGLE_HEIGHT;
        this.noteField = new MultiLineTextFieldWidget(
                this.font,
                centerX - 100,
                this.height / 2,
                200,
                noteFieldHeight,
                2048
        );
        this.noteField.setSingleLine(!this.isExpanded);
        this.addRenderableWidget(this.noteField);
        this.addWidget(this.noteField);

        // The label and tooltip are chosen from isExpanded when the button is built; the click
        // flips the flag and refreshNoteField rebuilds every widget with the new sizes.
        this.expandButton = Button.builder(
                Component.literal(this.isExpanded ? "▼" : "▲"),
                button -> {
                    this.isExpanded = !this.isExpanded;
                    this.refreshNoteField();
                }
        ).bounds(centerX + 105, this.height / 2, 20, 20)
         .tooltip(Tooltip.create(Component.literal(this.isExpanded ? "Collapse" : "Expand")))
         .build();
        this.addRenderableWidget(this.expandButton);

        // The action buttons start below the note field: with a height of 300 that is y 260 when
        // expanded and y 190 when collapsed, and the rows that follow sit 25, 50 and 75 pixels
        // lower.
        int buttonStartY = this.isExpanded
                ? this.height / 2 + NOTE_FIELD_EXPANDED_HEIGHT + 10
                : this.height / 2 + 40;

        // Saves only when a player is selected and the field holds text, then closes the screen;
        // an empty field does nothing here, and Clear is the way to drop a note.
        this.addRenderableWidget(Button.builder(Component.translatable("button.ntf.save_note"), button -> {
            if (this.selectedPlayer != null && !this.noteField.getText().isEmpty()) {
                PlayerNoteStorage.saveNote(this.selectedPlayer, this.noteField.getText());
                this.onClose();
            }
        }).bounds(centerX - 50, buttonStartY, 100, 20).build());

        // Removes the stored note and empties the field but keeps the screen open and the player
        // selected.
        this.addRenderableWidget(Button.builder(Component.translatable("button.ntf.clear_note"), button -> {
            if (this.selectedPlayer != null) {
                PlayerNoteStorage.removeNote(this.selectedPlayer);
                this.noteField.setText("");
            }
        }).bounds(centerX - 50, buttonStartY + 25, 100, 20).build());

        // Export needs no selection; the overlay confirmation is sent only when a local player
        // exists.
        this.addRenderableWidget(Button.builder(Component.translatable("text.ntf.export_notes"), b -> {
            PlayerNoteStorage.exportNotes();
            if (this.minecraft != null && this.minecraft.player != null) {
                this.minecraft.player.sendOverlayMessage(Component.translatable("text.ntf.export_message"));
            }
        }).bounds(centerX + 60, buttonStartY + 25, 80, 20).build());

        // This screen is handed to the import screen; this.minecraft is used here without the null
        // check the other handlers make.
        this.addRenderableWidget(
                Button.builder(Component.translatable("text.ntf.import_notes"), button -> {
                    this.minecraft.setScreen(new NotesImportScreen(this));
                }).bounds(centerX + 60, buttonStartY, 80, 20).build()
        );

        // Adds a " | " separator only when the field already has text, so "friendly" becomes
        // "friendly | X: 10 Y: 64 Z: -5". The result still goes through setText's newline collapse
        // and 2048-character cut.
        this.addRenderableWidget(Button.builder(Component.translatable("text.ntf.add_coordinates"), button -> {
            if (this.noteField != null) {
                String coords = PlayerNotesScreen.getPlayerCoordinates();
                String currentText = this.noteField.getText();
                if (!currentText.isEmpty()) {
                    this.noteField.setText(currentText + " | " + coords);
                } else {
                    this.noteField.setText(coords);
                }
            }
        }).bounds(centerX + 60, buttonStartY + 50, 80, 20).build());

        // Toggles the pin: if the selected player is already the pinned one it unpins, otherwise
        // it stores the field text (even an empty one) and pins that player.
        this.pinButton = Button.builder(
                Component.translatable("text.ntf.pin_note"), // use translation key
                button -> {
                    if (this.selectedPlayer != null) {
                        if (PinnedNoteManager.isPinned() && PinnedNoteManager.getPinnedPlayer().equals(this.selectedPlayer)) {
                            PinnedNoteManager.unpin();
                            if (this.minecraft != null && this.minecraft.gui != null) {
                                this.minecraft.gui.getChat().addClientSystemMessage(
                                        Component.translatable("text.ntf.pin_remove").append(this.selectedPlayer));
                            }
                        } else {
                            // Saving before pinning means storage holds the text shown in the
                            // field at the moment the pin is made.
                            PlayerNoteStorage.saveNote(this.selectedPlayer, this.noteField.getText());
                            PinnedNoteManager.pin(this.selectedPlayer);
                            if (this.minecraft != null && this.minecraft.gui != null) {
                                String noteText = this.noteField.getText().isEmpty() ? "(no note)" : this.noteField.getText();
                                this.minecraft.gui.getChat().addClientSystemMessage(
                                        Component.literal("Pinned note for: " + this.selectedPlayer + ": " + noteText));
                            }
                        }
                        // Called after either branch so the label switches between pin and unpin
                        // to match the new state.
                        this.updatePinButtonText();
                    }
                }
        ).bounds(centerX - 50, buttonStartY + 50, 100, 20).build();
        this.addRenderableWidget(this.pinButton);

        // The favourites toggle sits at the top of the panel; it rewrites its own label, resets
        // scrolling to the first row and rebuilds the filtered list.
        this.addRenderableWidget(Button.builder(Component.translatable(this.showFavourites ? "text.ntf.favourite_on" : "text.ntf.favourite_off"), button -> {
            this.showFavourites = !this.showFavourites;
            button.setMessage(Component.translatable(this.showFavourites ? "text.ntf.favourite_on" : "text.ntf.favourite_off"));
            this.scrollOffset = 0;
            this.updatePlayerButtons();
        }).bounds(60, 10, 130, 20).build());

        this.addRenderableWidget(Button.builder(Component.translatable("text.ntf.history"), button -> {
            if (this.selectedPlayer != null) {
                this.minecraft.setScreen(NotesHistoryScreen.buildHistoryScreen(this, this.selectedPlayer));
            }
        }).bounds(centerX - 50, buttonStartY + 75, 100, 20).build());

        // Must run after searchField is assigned, because updatePlayerButtons reads the search
        // text.
        this.updatePlayerButtons();
    }

    /**
     * init replaces noteField with a new, empty widget, so the text is read first and written back
     * afterwards. clearWidgets also drops the old list buttons; the updatePlayerButtons call
     * inside init then finds them already gone and empties playerButtons. The search box is
     * recreated empty, while selectedPlayer and showFavourites carry over as fields.
     */
    private void refreshNoteField() {
        String currentText = this.noteField.getText(); // preserve current content
        this.clearWidgets(); // remove all widgets
        this.init();         // recreate widgets with new size
        this.noteField.setText(currentText); // restore content
        // These three steps repeat what init already set from isExpanded, leaving the arrow,
        // tooltip and line mode consistent with the flag.
        this.expandButton.setMessage(Component.literal(this.isExpanded ? "▼" : "▲"));
        this.expandButton.setTooltip(Tooltip.create(Component.literal(this.isExpanded ? "Collapse" : "Expand")));
        this.noteField.setSingleLine(!this.isExpanded);
        this.noteField.setText(currentText); // ensure text is still there
    }

    /**
     * Shows the unpin label only when a player is selected and that player is the pinned one;
     * every other case falls back to the pin label.
     */
    private void updatePinButtonText() {
        if (this.selectedPlayer != null && PinnedNoteManager.isPinned() && PinnedNoteManager.getPinnedPlayer().equals(this.selectedPlayer)) {
            this.pinButton.setMessage(Component.translatable("text.ntf.unpin_note"));
        } else {
            this.pinButton.setMessage(Component.translatable("text.ntf.pin_note"));
        }
    }

    /**
     * Rebuilds the list in four steps: drop the previous list widgets, refilter players into
     * displayedPlayers, clamp scrollOffset, and add arrows, player buttons and star buttons for
     * the visible window.
     */
    private void updatePlayerButtons() {
        for (Button btn :
                this.playerButtons) {
            this.removeWidget(btn);
        }
        this.playerButtons.clear();
        this.displayedPlayers.clear();

        // Both the query and each name are lower-cased, so the search is a case-insensitive
        // substring match: "ste" matches "Steve".
        String query = this.searchField.getValue().toLowerCase();
        for (PlayerInfo p :
                this.players) {
            String name = p.getProfile().name().toLowerCase();
            // && binds tighter than ||, so a player is skipped when the favourites filter is on
            // and they are not a favourite, or when a query is set and their name does not contain
            // it. The favourite lookup uses the name in its original case.
            if (this.showFavourites && !PlayerNoteStorage.isFavourite(p.getProfile().name())
                    || !query.isEmpty() && !name.contains(query)) {
                continue;
            }
            this.displayedPlayers.add(p);
        }

        // The search and the toggle set scrollOffset to 0 and scroll handlers keep it within
        // size - maxVisiblePlayers; it is clamped here too, for a list that shrank under it.
        this.scrollOffset = Math.max(0, Math.min(this.scrollOffset, this.displayedPlayers.size() - this.maxVisiblePlayers));
        int startIndex = this.scrollOffset;
        // With offset 3 and 15 matches this shows indices 3 to 14; with fewer matches than rows
        // endIndex stops at the list size.
        int endIndex = Math.min(startIndex + this.maxVisiblePlayers, this.displayedPlayers.size());

        // The arrows appear only when more than 12 players match, and they go into playerButtons
        // so the next rebuild removes them too.
        if (this.displayedPlayers.size() > this.maxVisiblePlayers) {
            Button scrollUpButton = Button.builder(Component.literal("↑"), button -> {
                if (this.scrollOffset > 0) {
                    this.scrollOffset--;
                    this.updatePlayerButtons();
                }
            }).bounds(PLAYER_PANEL_WIDTH - 25, 50, 20, 20).build();
            this.addRenderableWidget(scrollUpButton);
            this.playerButtons.add(scrollUpButton);

            Button scrollDownButton = Button.builder(Component.literal("↓"), button -> {
                // Uses the same upper bound as the clamp above, so the down arrow stops once the
                // last player is on the bottom row.
                if (this.scrollOffset < this.displayedPlayers.size() - this.maxVisiblePlayers) {
                    this.scrollOffset++;
                    this.updatePlayerButtons();
                }
            }).bounds(PLAYER_PANEL_WIDTH - 25, this.height - 30, 20, 20).build();
            this.addRenderableWidget(scrollDownButton);
            this.playerButtons.add(scrollDownButton);
        }

        for (int i = startIndex; i < endIndex; i++) {
            PlayerInfo player = this.displayedPlayers.get(i);
            String playerName = player.getProfile().name();
            // Same row formula renderCustomContent uses, so the heads drawn there line up with
            // these buttons.
            int yPos = 60 + (i - startIndex) * (PLAYER_BUTTON_HEIGHT + SPACING);

            // Each lambda captures its own playerName, so each button selects its own player,
            // loads that player's stored note (or an empty string) and moves keyboard focus to the
            // note field.
            Button playerButton = Button.builder(Component.literal(playerName), button -> {
                this.selectedPlayer = playerName;
                String existingNote = PlayerNoteStorage.getNote(playerName);
                this.noteField.setText(existingNote != null ? existingNote : "");

                this.updatePinButtonText();
                this.setFocused(this.noteField);
            })
            .bounds(30, yPos, 130, PLAYER_BUTTON_HEIGHT)
            .tooltip(Tooltip.create(Component.literal(buildNoteTooltip(playerName))))
            .build();


            this.addRenderableWidget(playerButton);
            this.playerButtons.add(playerButton);

            boolean isFav = PlayerNoteStorage.isFavourite(playerName);
            // The click reads isFavourite again instead of the isFav captured at build time, so
            // repeated clicks keep toggling after the label changes. With the favourites filter
            // on, a rebuild follows so an unfavourited player leaves the list at once.
            Button favButton = Button.builder(Component.literal(isFav ? "★" : "☆"), button -> {
                if (PlayerNoteStorage.isFavourite(playerName)) {
                    PlayerNoteStorage.removeFavourite(playerName);
                    button.setMessage(Component.literal("☆"));
                } else {
                    PlayerNoteStorage.addFavourite(playerName);
                    button.setMessage(Component.literal("★"));
                }
                if (this.showFavourites) {
                    this.updatePlayerButtons();
                }
            }).bounds(PLAYER_PANEL_WIDTH - 35, yPos, 30, PLAYER_BUTTON_HEIGHT).build();

            this.addRenderableWidget(favButton);
            this.playerButtons.add(favButton);
        }

    }


    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        // The panel is drawn first, under the screen widgets and the heads: 0x80000000 is
        // half-transparent black behind the player panel, and the next fill draws a 2-pixel grey
        // divider at its edge. The note and search fields are drawn last so they end up on top.
        context.fill(0, 0, PLAYER_PANEL_WIDTH, this.height, 0x80000000);
        context.fill(PLAYER_PANEL_WIDTH, 0, PLAYER_PANEL_WIDTH + 2, this.height, 0xFF666666);
        // The base call draws the renderable widgets; the heads, labels and note markers drawn
        // afterwards land over the panel background.
        super.extractRenderState(context, mouseX, mouseY, delta);
        this.renderCustomContent(context, mouseX, mouseY, delta);
        if (this.noteField != null) {
            // The note field is a renderable too, so this draws it a second time, on top of
            // everything drawn before.
            this.noteField.extractRenderState(context, mouseX, mouseY, delta);
        }
        if (this.searchField != null) {
            // The search field is registered without a renderable entry, so this call is the only
            // place it is drawn.
            this.searchField.extractRenderState(context, mouseX, mouseY, delta);
        }
    }

    /**
     * Reads scrollOffset and displayedPlayers as left by the last updatePlayerButtons call and
     * walks the same index window, so each head matches its button row.
     */
    private void renderCustomContent(GuiGraphicsExtractor context, int mouseX, int mouseY, float deltaTicks) {
        int startIndex = this.scrollOffset;
        int endIndex = Math.min(startIndex + this.maxVisiblePlayers, this.displayedPlayers.size());

        for (int i = startIndex; i < endIndex; i++) {
            PlayerInfo player = this.displayedPlayers.get(i);
            int yPos = 60 + (i - startIndex) * (PLAYER_BUTTON_HEIGHT + SPACING);

            // The 24-pixel head sits at x 4, inset 4 pixels into the 32-pixel row, left of the
            // buttons that start at x 30.
            PlayerFaceExtractor.extractRenderState(
                    context,
                    player.getSkin(),
                    SPACING,
                    yPos + SPACING,
                    HEAD_SIZE
            );

            // hasNote is checked every frame, so the marker, an 8-by-8 square from x 190 to 198
            // with a black "!", appears or disappears as soon as storage changes.
            if (PlayerNoteStorage.hasNote(player.getProfile().name())) {
                context.fill(PLAYER_PANEL_WIDTH - 10, yPos + 2, PLAYER_PANEL_WIDTH - 2, yPos + 10, 0xFFFFD700);
                context.text(this.font, Component.literal("!"), PLAYER_PANEL_WIDTH - 8, yPos + 2, 0xFF000000);
            }
        }

        context.text(this.font, Component.translatable("text.ntf.players").withStyle(ChatFormatting.BOLD), 10, 30, 0xFFFFFFFF);

        int centerX = PLAYER_PANEL_WIDTH + (this.width - PLAYER_PANEL_WIDTH) / 2;
        context.text(this.font, Component.translatable("text.ntf.player_notes"), centerX - this.font.width(Component.translatable("text.ntf.player_notes")) / 2, 30, 0xFFFFFFFF);

        if (this.selectedPlayer != null) {
            Component selectedText = Component.literal("Selected: " + this.selectedPlayer).withStyle(ChatFormatting.YELLOW);
            // Drawn 40 pixels above the note field's top edge at height/2.
            context.text(this.font, selectedText, centerX - this.font.width(selectedText) / 2, this.height / 2 - 40, 0xFFFFFF55);
        }
    }

    /**
     * Keeps the whole note as one string with '\n' as line breaks; cursorPosition is a char index
     * into it, selectionStart is -1 or the anchor of a selection, and scrollOffset counts wrapped
     * rows and is unrelated to the screen's list offset. Layout is worked out three ways: wrapText
     * for drawing rows and vertical movement, getCursorPixelPosition for the caret, and a
     * per-character loop for the selection highlight.
     */
    private static class MultiLineTextFieldWidget extends AbstractWidget {
        private final Font textRenderer;
        private String text = "";
        private final int maxLength;
        private boolean focused = false;
        private boolean singleLine = false;
        private int cursorPosition = 0;
        /**
         * In this widget only Ctrl+A sets the anchor; deletions, arrow keys and most other keys
         * reset it to -1.
         */
        private int selectionStart = -1;
        private int scrollOffset = 0;

        public MultiLineTextFieldWidget(Font textRenderer, int x, int y, int width, int height, int maxLength) {
            super(x, y, width, height, Component.empty());
            this.textRenderer = textRenderer;
            this.maxLength = maxLength;
        }

        /**
         * Replacing newlines with spaces keeps the string length, so the min only guards the
         * cursor against an index already past the end.
         */
        public void setSingleLine(boolean singleLine) {
            this.singleLine = singleLine;
            if (singleLine) {
                // remove newlines immediately
                this.text = this.text.replace("\n", " ");
                this.cursorPosition = Math.min(this.cursorPosition, this.text.length());
            }
        }

        /**
         * Order matters: newlines collapse first, then the text is cut to maxLength, then the
         * cursor is clamped to the new length. The cursor keeps its old index rather than moving
         * to the end, so a new widget with a loaded note still has the cursor at index 0.
         */
        public void setText(String value) {
            this.text = value == null ? "" : value;
            this.enforceSingleLine(); // ensure single-line collapse
            this.scrollOffset = 0;
            if (this.text.length() > this.maxLength) {
                this.text = this.text.substring(0, this.maxLength);
            }
            this.cursorPosition = Math.min(this.cursorPosition, this.text.length());
            this.selectionStart = -1;
        }

        public String getText() {
            return this.text;
        }

        @Override
        public void extractWidgetRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
            // Runs every frame so text that reached the field with newlines while single-line is
            // collapsed before it is laid out.
            enforceSingleLine(); 
            context.fill(this.getX(), this.getY(), this.getX() + this.width, this.getY() + this.height, this.focused ? 0xFFAAAAAA : 0xFF777777);
            context.fill(this.getX() + 1, this.getY() + 1, this.getX() + this.width - 1, this.getY() + this.height - 1, 0xFF000000);

            // The 6 pixels left out of the width are the 3-pixel inner margins. With a 9-pixel
            // font, lineHeight is 11, so the 100-pixel expanded field shows 96 / 11 = 8 rows and
            // the 20-pixel field shows 1.
            List<String> lines = this.wrapText(this.text, this.width - 6);
            int lineHeight = this.textRenderer.lineHeight + 2;
            int maxVisibleLines = (this.height - 4) / lineHeight;
            int startLine = Math.max(0, this.scrollOffset);
            int endLine = Math.min(lines.size(), startLine + maxVisibleLines);

            // The scissor clips text, cursor and selection to the inner box, so long lines or extra
            // lines never draw over nearby widgets.
            context.enableScissor(this.getX() + 2, this.getY() + 2, this.getX() + this.width - 2, this.getY() + this.height - 2);
            for (int i = startLine; i < endLine; i++) {
                int y = this.getY() + 3 + (i - startLine) * lineHeight;
                context.text(this.textRenderer, lines.get(i), this.getX() + 3, y, 0xFFE0E0E0, false);
            }

            // The caret blinks on the wall clock: it is visible for the first 500 ms of each
            // second, and only while focused.
            if (this.focused && System.currentTimeMillis() % 1000 < 500) {
                int[] pos = getCursorPixelPosition();
                // The caret is drawn only when its row is inside the scrolled window of visible
                // rows.
                if (pos[1] >= startLine && pos[1] < endLine) {
                    int cx = this.getX() + 3 + pos[0];
                    int cy = this.getY() + 3 + (pos[1] - startLine) * lineHeight;
                    context.fill(cx, cy, cx + 1, cy + this.textRenderer.lineHeight, 0xFFFFFFFF);
                }
            }

            // The selection highlight follows scrollOffset, but it uses its own per-character
            // layout, not the word wrap in wrapText.
            if (this.focused && this.selectionStart != -1 && this.selectionStart != this.cursorPosition) {
                int start = Math.min(this.selectionStart, this.cursorPosition);
                int end = Math.max(this.selectionStart, this.cursorPosition);
                int maxWidth = this.width - 6;

                int x = 0, y = 0;
                // The loop ends at the text's end or once the current row lies a full field height
                // below startLine; it wraps per character, so its rows can differ from the word
                // wrap used for the text.
                for (int i = 0; i < this.text.length() && (y - startLine) * lineHeight < this.height; i++) {
                    char c = this.text.charAt(i);
                    if (c == '\n') {
                        x = 0;
                        y++;
                        continue;
                    }

                    int charWidth = this.textRenderer.width(String.valueOf(c));
                    if (x + charWidth > maxWidth) {
                        x = 0;
                        y++;
                    }

                    if (i >= start && i < end) {
                        int fillLeft = this.getX() + 3 + x;
                        int fillTop = this.getY() + 3 + (y - startLine) * lineHeight;
                        int fillRight = this.getX() + 3 + x + charWidth;
                        int fillBottom = this.getY() + 3 + (y - startLine) * lineHeight + this.textRenderer.lineHeight;
                        context.fill(fillLeft, fillTop, fillRight, fillBottom, 0x6633B5E5);
                    }

                    x += charWidth;
                }
            }
            // Closes the clip opened above, so later drawing on the screen is not confined to the
            // field.
            context.disableScissor();
        }

        @Override
        public boolean mouseClicked(MouseButtonEvent click, boolean dbl) {
            // Focus follows whether the click lands inside the bounds, and the click is consumed
            // only when it does.
            boolean inside = this.isMouseOver(click.x(), click.y());
            this.setFocused(inside);
            return inside;
        }

        @Override
        public boolean keyPressed(KeyEvent key) {
            if (!this.focused) {
                return false;
            }

            // Read through the screen's static client because this static nested class has no
            // screen instance.
            boolean ctrl = PlayerNotesScreen.client.hasControlDown();

            // Select-all puts the anchor at 0 and the cursor at the end; on empty text both are 0,
            // and hasSelection reports no selection.
            if (ctrl && key.input() == GLFW.GLFW_KEY_A) {
                this.selectionStart = 0;
                this.cursorPosition = this.text.length();
                return true;
            }

            if (key.input() == GLFW.GLFW_KEY_BACKSPACE) {
                if (hasSelection()) {
                    deleteSelection();
                } else if (this.cursorPosition > 0) {
                    // Without a selection Backspace removes the char before the cursor and steps
                    // back; at index 0 nothing changes, but the key is still consumed.
                    this.text = this.text.substring(0, this.cursorPosition - 1) + this.text.substring(this.cursorPosition);
                    this.cursorPosition--;
                }
                return true;
            } else if (key.input() == GLFW.GLFW_KEY_DELETE) {
                if (hasSelection()) {
                    deleteSelection();
                } else if (this.cursorPosition < this.text.length()) {
                    this.text = this.text.substring(0, this.cursorPosition) + this.text.substring(this.cursorPosition + 1);
                }
                return true;
            }


            // Any later key without Ctrl drops the selection before it is handled, so an arrow or
            // Enter after Ctrl+A cancels it; a selection reaches the Enter branch only while Ctrl
            // is held.
            if (!ctrl && this.selectionStart != -1) {
                this.selectionStart = -1;
            }

            if (key.isConfirmation()) {
                // In single-line mode Enter is consumed without inserting anything, so notes never
                // gain a newline there.
                if (singleLine) return true; // block Enter in single-line mode
                if (hasSelection()) deleteSelection();
                // A newline is inserted only while the text is under maxLength; at the limit Enter
                // is consumed and ignored.
                if (this.text.length() < this.maxLength) {
                    this.text = this.text.substring(0, this.cursorPosition) + "\n" + this.text.substring(this.cursorPosition);
                    this.cursorPosition++;
                }
                return true;
            } else if (key.input() == GLFW.GLFW_KEY_LEFT && this.cursorPosition > 0) {
                this.cursorPosition--;
                this.selectionStart = -1;
                return true;
            } else if (key.input() == GLFW.GLFW_KEY_RIGHT && this.cursorPosition < this.text.length()) {
                this.cursorPosition++;
                this.selectionStart = -1;
                return true;
            } else if (key.input() == GLFW.GLFW_KEY_UP) {
                this.moveCursorVertical(-1);
                return true;
            } else if (key.input() == GLFW.GLFW_KEY_DOWN) {
                this.moveCursorVertical(1);
                return true;
            }

            return false;
        }

        @Override
        public boolean charTyped(CharacterEvent input) {
            // This check comes before the focus test, so in single-line mode a typed newline is
            // swallowed even when the field is not focused.
            if (this.singleLine && input.codepoint() == '\n') return true; 
            if (!this.focused) return false;

            int cp = input.codepoint();
            // Codepoints below 32 (control characters) are never inserted. A codepoint outside the
            // basic plane becomes two chars, so the cursor moves by ch.length() and stays on a
            // char boundary.
            if (cp >= 32 && this.text.length() < this.maxLength) {
                if (hasSelection()) deleteSelection();
                String ch = new String(Character.toChars(cp));
                this.text = this.text.substring(0, this.cursorPosition) + ch + this.text.substring(this.cursorPosition);
                this.cursorPosition += ch.length();
                return true;
            }

            // Rejected input falls through here: the selection is dropped unless Ctrl is held, the
            // cursor is clamped, and false lets the screen handle the character.
            if (!PlayerNotesScreen.client.hasControlDown() && this.selectionStart != -1) {
                this.selectionStart = -1;
            }
            this.cursorPosition = Math.max(0, Math.min(this.cursorPosition, this.text.length()));
            return false;
        }


        private boolean hasSelection() {
            // An anchor equal to the cursor counts as no selection, which covers Ctrl+A on empty
            // text.
            return this.selectionStart != -1 && this.selectionStart != this.cursorPosition;
        }

        /**
         * min and max make this work in either drag direction: with anchor 0 and cursor 5 on
         * "hello world" the text becomes " world" and the cursor goes to 0.
         */
        private void deleteSelection() {
            int start = Math.min(this.selectionStart, this.cursorPosition);
            int end = Math.max(this.selectionStart, this.cursorPosition);
            this.text = this.text.substring(0, start) + this.text.substring(end);
            this.cursorPosition = start;
            this.selectionStart = -1;
        }

        /**
         * Takes the caret's pixel x and row from getCursorPixelPosition, then picks a char index
         * on the target row from wrapText. Moves past the first or last row leave the cursor where
         * it is.
         */
        private void moveCursorVertical(int dir) {
            List<String> lines = this.wrapText(this.text, this.width - 6);
            int[] pos = this.getCursorPixelPosition();
            int target = pos[1] + dir;
            if (target >= 0 && target < lines.size()) {
                int x = pos[0];
                String line = lines.get(target);
                int charIdx = 0;
                // Advances while the prefix width still fits within x: with 6-pixel characters and
                // x 12, prefixes of width 0, 6 and 12 pass and 18 does not, giving charIdx 3.
                while (charIdx < line.length() && this.textRenderer.width(line.substring(0, charIdx)) <= x) {
                    charIdx++;
                }
                int absolute = 0;
                // Adds one per earlier row for the space or newline that wrapping took out,
                // turning the row-relative index back into an index into text; the result is
                // clamped to the text length.
                for (int i = 0; i < target; i++) {
                    absolute += lines.get(i).length() + 1;
                }
                this.cursorPosition = Math.min(absolute + charIdx, this.text.length());
            }
        }

        /**
         * Splitting on '\n' with limit -1 keeps empty paragraphs, so "a\n" gives the rows "a" and
         * "". Words are joined greedily by width and never broken, so a word wider than maxWidth
         * gets a row of its own; if it is the first word of a paragraph, an empty row is emitted
         * before it.
         */
        private List<String> wrapText(String text, int maxWidth) {
            List<String> lines = new ArrayList<>();
            for (String para : text.split("\n", -1)) {
                StringBuilder line = new StringBuilder();
                for (String word : para.split(" ")) {
                    String test = line.length() == 0 ? word : line + " " + word;
                    if (this.textRenderer.width(test) <= maxWidth) {
                        if (line.length() > 0) line.append(" ");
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
            // Acts only in single-line mode; the replacement keeps the length, so the old cursor
            // index stays valid.
            if (this.singleLine && this.text.contains("\n")) {
                int oldCursor = this.cursorPosition;
                this.text = this.text.replace("\n", " "); 
                this.cursorPosition = Math.min(oldCursor, this.text.length());
            }
        }


        /**
         * Walks text up to the cursor and returns {pixel x within the row, row number}. Newlines
         * start a new row, spaces wrap only when they do not fit, and for each other char the run
         * from it to the next space or newline moves to a new row when it does not fit after x >
         * 0; single chars still wrap when even they do not fit.
         */
        private int[] getCursorPixelPosition() {
            int maxWidth = this.width - 6;
            int x = 0;
            int y = 0;

            for (int i = 0; i < this.cursorPosition && i < this.text.length(); i++) {
                char c = this.text.charAt(i);

                if (c == '\n') {
                    x = 0; y++;
                    continue;
                }

                // spaces advance the cursor without word wrapping
                if (c == ' ') {
                    int charWidth = this.textRenderer.width(String.valueOf(c));
                    // wrap if needed
                    if (x + charWidth > maxWidth) {
                        x = 0; y++;
                    }
                    x += charWidth;
                    continue;
                }

                // get the current word
                int wordStart = i;
                int wordEnd = i;
                while (wordEnd < this.text.length()) {
                    char wc = this.text.charAt(wordEnd);
                    if (wc == ' ' || wc == '\n') break;
                    wordEnd++;
                }
                String word = this.text.substring(wordStart, wordEnd);
                int wordWidth = this.textRenderer.width(word);

                // --- wrap the entire word (not per letter) ---
                if (x > 0 && x + wordWidth > maxWidth) {
                    x = 0;
                    y++;
                }

                // move character by character
                int charWidth = this.textRenderer.width(String.valueOf(c));
                if (x + charWidth > maxWidth) {
                    x = 0;
                    y++;
                }
                x += charWidth;
            }

            return new int[]{x, y};
        }

        @Override
        public void setFocused(boolean focused) {
            // The focused flag set here drives the border colour, the caret blink and whether
            // keyPressed and charTyped accept input.
            this.focused = focused;
        }

        public boolean isFocused() {
            return this.focused;
        }

        @Override
        protected void updateWidgetNarration(NarrationElementOutput builder) {
        }

        @Override
        public boolean mouseScrolled(double mouseX, double mouseY, double hAmount, double vAmount) {
            // Scrolls one wrapped row per event whatever the wheel amount: a positive vAmount
            // lowers the offset. With 10 rows and 8 visible the offset stays between 0 and 2; when
            // every row fits, false is returned so the event can go elsewhere.
            List<String> lines = this.wrapText(this.text, this.width - 6);
            int lineHeight = this.textRenderer.lineHeight + 2;
            int maxVisibleLines = (this.height - 4) / lineHeight;

            if (lines.size() > maxVisibleLines) {
                this.scrollOffset -= (int) Math.signum(vAmount);
                this.scrollOffset = Math.max(0, Math.min(this.scrollOffset, lines.size() - maxVisibleLines));
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double hAmount, double vAmount) {
        // The note field gets the wheel only while expanded and under the pointer; a collapsed
        // field shows one row, so the wheel scrolls the player list instead.
        if (this.noteField != null && this.isExpanded && this.noteField.isMouseOver(mouseX, mouseY)) {
            return this.noteField.mouseScrolled(mouseX, mouseY, hAmount, vAmount);
        }
        if (this.displayedPlayers.size() > this.maxVisiblePlayers) {
            // Moves the list one row per event and rebuilds only when the clamped offset actually
            // changed; at either end the event falls through to the base handler.
            int newOffset = this.scrollOffset - (int) Math.signum(vAmount);
            newOffset = Math.max(0, Math.min(newOffset, this.displayedPlayers.size() - this.maxVisiblePlayers));
            if (newOffset != this.scrollOffset) {
                this.scrollOffset = newOffset;
                this.updatePlayerButtons();
                return true;
            }
        }
        return super.mouseScrolled(mouseX, mouseY, hAmount, vAmount);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps a singleplayer game running while this screen is open.
        return false;
    }
}
