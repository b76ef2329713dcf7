/*
 * Covers the notes screen opened with key n, and the import and history screens reached from it.
 * Each test clicks the coordinates listed above and compares the widget lines that screen prints.
 * Every test starts a fresh game, adds notes with /notes add where needed, and reads the result
 * from the screen dump, chat lines or files under config. Player rows sit at y 60 + 36 × index, so
 * the first player is clicked at y 64 and the second at y 100.
 */
package com.ralbetix;

import static com.ralbetix.Console.after;
import static com.ralbetix.Console.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The notes screen and the screens it opens. Layout at 640 x 360: players in rows of
 * 36 from y 60 (name at x 30, star at x 165), note field at 320 180, and the buttons Save Note 370 220,
 * Clear Note 370 245, Pin 370 270, History 370 295, Import 480 220, Export 480 245, Add Coords 480 270.
 */
class ScreenTest {
    @TempDir
    Path game;

    @Test
    void nKeyOpensTheNotesScreenOnlyInAWorld() throws Exception {
        // The first key n comes before any world is joined and opens nothing; key escape closes
        // the screen again.
        String out = play(game, "key n", "join Alice", "screen", "key n", "screen", "key escape", "screen");
        assertTrue(out.contains("> join Alice\nJoined the server as Alice; online: Alice\n> screen\nNo screen open (in game)\n"));
        assertTrue(out.contains("> key n\n> screen\nScreen: Player Notes\n"));
        assertEquals("No screen open (in game)\n", after(out, "screen"));
    }

    @Test
    void playerListShowsFacesMarkersTooltipsSearchAndFavourites() throws Exception {
        // click 170 100 stars Bob, click 100 45 focuses the search box at 60 35, three backspaces
        // erase car, and click 100 20 turns on the Favourites toggle at 60 10.
        String out = play(game, "join Alice Bob Carol", "/notes add Bob iron", "key n", "screen", "click 170 100",
                "click 100 45", "type car", "screen", "key backspace", "key backspace", "key backspace",
                "click 100 20", "screen");
        String first = out.substring(out.indexOf("> screen"), out.indexOf("> click 170 100"));
        // Faces sit 4 pixels below each row's top edge: 60 + 4, 96 + 4, 132 + 4.
        assertTrue(first.contains("face Alice 4 64 24") && first.contains("face Bob 4 100 24") && first.contains("face Carol 4 136 24"));
        // The marker is drawn only on Bob's row, the one with a note; Alice's row would put it at
        // y 62.
        assertTrue(first.contains("text 192 98 #FF000000 \"!\""));
        assertFalse(first.contains("text 192 62 "));
        assertTrue(first.contains("button 30 60 130 32 \"Alice\" tooltip \"No notes yet\""));
        assertTrue(first.contains("button 30 96 130 32 \"Bob\" tooltip \"Last Note:\\niron\\nSaved: "));
        String searched = out.substring(out.indexOf("> type car"), out.indexOf("> key backspace"));
        assertTrue(searched.contains("edit box 60 35 130 20 \"car\" focused"));
        assertTrue(searched.contains("button 30 60 130 32 \"Carol\""));
        // Typing car keeps only Carol, whatever the case, and she moves up to the first row.
        assertFalse(searched.contains("\"Alice\"") || searched.contains("\"Bob\""));
        String favourites = after(out, "screen");
        assertTrue(favourites.contains("button 60 10 130 20 \"Favourites: On\""));
        assertTrue(favourites.contains("button 30 60 130 32 \"Bob\"") && favourites.contains("button 165 60 30 32 \"★\""));
        // Only the starred player is left, so Bob moves up to the top row at y 60.
        assertFalse(favourites.contains("\"Alice\"") || favourites.contains("\"Carol\""));
    }

    /**
     * Builds count names zero-padded to two digits: players(3) gives P01, P02, P03.
     */
    private static String[] players(int count) {
        return Stream.iterate(1, i -> i + 1).limit(count).map(i -> String.format("P%02d", i)).toArray(String[]::new);
    }

    @Test
    void moreThanTwelvePlayersScrollWithArrowsAndWheel() throws Exception {
        // Fourteen players is more than the twelve visible rows; the down arrow at 180 335, two
        // wheel steps and the up arrow at 180 55 each move the list.
        String out = play(game, "join " + String.join(" ", players(14)), "key n", "screen", "click 180 335", "screen",
                "scroll 100 200 -1", "screen", "scroll 100 200 -1", "screen", "click 180 55", "screen");
        String first = out.substring(out.indexOf("> screen"), out.indexOf("> click 180 335"));
        assertTrue(first.contains("button 175 50 20 20 \"↑\"") && first.contains("button 175 330 20 20 \"↓\""));
        // The twelfth row, P12, sits at 60 + 11 × 36 = 456.
        assertTrue(first.contains("button 30 60 130 32 \"P01\"") && first.contains("button 30 456 130 32 \"P12\""));
        assertFalse(first.contains("\"P13\""));
        String down = out.substring(out.indexOf("> click 180 335"), out.indexOf("> scroll"));
        // One down-arrow click shifts the list by a single row.
        assertTrue(down.contains("button 30 60 130 32 \"P02\"") && down.contains("\"P13\""));
        String wheel = out.substring(out.indexOf("> scroll"), out.lastIndexOf("> scroll"));
        // A wheel step of -1 scrolls one more row, so P03 is on top and P14 is shown last.
        assertTrue(wheel.contains("button 30 60 130 32 \"P03\"") && wheel.contains("\"P14\""));
        // At the end of the list the wheel changes nothing.
        String end = out.substring(out.lastIndexOf("> scroll"), out.indexOf("> click 180 55"));
        // With 14 players and 12 rows the offset stops at 2, so P03 stays on top.
        assertTrue(end.contains("button 30 60 130 32 \"P03\""));
        // The up arrow moves back one row to an offset of 1.
        assertTrue(after(out, "screen").contains("button 30 60 130 32 \"P02\""));
    }

    @Test
    void searchAfterScrollingListsTheMatchesFromTheTop() throws Exception {
        // Scrolls three rows down before searching, checking that the single match lands in the
        // top row rather than under the old offset.
        String out = play(game, "join " + String.join(" ", players(16)), "key n", "scroll 100 200 -1",
                "scroll 100 200 -1", "scroll 100 200 -1", "click 100 45", "type p15", "screen");
        String screen = after(out, "screen");
        assertTrue(screen.contains("button 30 60 130 32 \"P15\""), screen);
        // The one match fits on screen, so no down arrow is drawn.
        assertFalse(screen.contains("\"↓\""));
    }

    @Test
    void editingANoteWithKeysThenSavingAndClearing() throws Exception {
        // Trace after gold is typed: two lefts put the cursor between go and ld, backspace removes
        // o and delete removes l, typing X gives gXd, and after right the ! goes at the end,
        // giving gXd!.
        String out = play(game, "join Alice Bob", "/notes add Bob iron trader", "key n", "click 370 225", "screen",
                "click 50 100", "key ctrl+a", "key backspace", "type gold", "key left", "key left", "key backspace",
                "key delete", "type X", "key enter", "key right", "type !", "screen", "click 370 225",
                "/notes view Bob", "key n", "click 50 100", "click 370 250", "screen", "/notes view Bob");
        // Save Note with no player selected does nothing.
        assertTrue(after(out, "click 370 225").isEmpty() && out.contains("> click 370 225\n> screen\nScreen: Player Notes"));
        // Field text is drawn at 323 183, three pixels inside the field's corner at 320 180.
        assertTrue(out.contains("text 323 183 #FFE0E0E0 \"gXd!\""), out);
        assertTrue(out.contains("[chat] Bob's note: gXd!"));
        // Clear Note empties the field and, as the last view shows, also deletes the stored note.
        assertTrue(after(out, "screen").contains("text 323 183 #FFE0E0E0 \"\""));
        assertEquals("[chat] No note found for Bob\n", after(out, "/notes view Bob"));
    }

    @Test
    void expandedFieldTakesNewLinesAndScrollsWithTheWheel() throws Exception {
        // click 50 64 selects Alice, click 530 185 presses the expand button at 525 180, and click
        // 330 190 focuses the field before ten lines are typed, each ended with enter.
        List<String> lines = new java.util.ArrayList<>(List.of("join Alice", "key n", "click 50 64", "click 530 185",
                "screen", "click 330 190"));
        for (int i = 1; i <= 10; i++) {
            lines.add("type line" + i);
            lines.add("key enter");
        }
        lines.addAll(List.of("screen", "scroll 400 200 -1", "screen", "click 530 185", "screen"));
        String out = play(game, lines.toArray(String[]::new));
        String expanded = out.substring(out.indexOf("> screen"), out.indexOf("> click 330 190"));
        // Expanded, the field grows from 20 to 100 high and Save Note drops from y 220 to 290.
        assertTrue(expanded.contains("MultiLineTextFieldWidget 320 180 200 100 \"\""));
        assertTrue(expanded.contains("button 525 180 20 20 \"▼\" tooltip \"Collapse\""));
        assertTrue(expanded.contains("button 370 290 100 20 \"Save Note\""));
        String typed = out.substring(out.indexOf("> screen", out.indexOf("> click 330 190")), out.indexOf("> scroll"));
        // Lines are 11 pixels apart, so line8 is drawn at 183 + 7 × 11 = 260.
        assertTrue(typed.contains("text 323 183 #FFE0E0E0 \"line1\"") && typed.contains("text 323 260 #FFE0E0E0 \"line8\""));
        String scrolled = out.substring(out.indexOf("> scroll"), out.lastIndexOf("> click 530 185"));
        // One wheel step scrolls the field a single line, putting line2 on top and line9 at 260.
        assertTrue(scrolled.contains("text 323 183 #FFE0E0E0 \"line2\"") && scrolled.contains("text 323 260 #FFE0E0E0 \"line9\""));
        // Collapsing folds the lines into one.
        assertTrue(after(out, "screen").contains("text 323 183 #FFE0E0E0 \"line1 line2 line3 line4 line5\""));
    }

    @Test
    void selectingAPlayerShowsItsNoteFromTheFirstLine() throws Exception {
        // Alice's note is 40 repeats long; after her expanded field is scrolled, selecting Bob
        // must still show his note from its first line.
        String out = play(game, "join Alice Bob", "/notes add Alice " + "long words ".repeat(40), "/notes add Bob short",
                "key n", "click 530 185", "click 50 64", "scroll 400 200 -1", "click 50 100", "screen");
        assertTrue(after(out, "screen").contains("text 323 183 #FFE0E0E0 \"short\""));
    }

    @Test
    void addCoordinatesAppendsThePlayersPosition() throws Exception {
        String out = play(game, "join Alice", "/notes add Alice base", "tp 120.7 64 -30.2", "key n", "click 50 64",
                "click 480 275", "screen");
        // Fractions are dropped toward zero: 120.7 gives 120 and -30.2 gives -30, not -31,
        // appended after " | ".
        assertTrue(after(out, "screen").contains("text 323 183 #FFE0E0E0 \"base | X: 120 Y: 64 Z: -30\""));
    }

    @Test
    void pinButtonSavesAndPinsThenUnpins() throws Exception {
        // Pin is pressed without Save Note, yet the typed text is stored and pinned, as the chat
        // line shows; the second Pin click unpins.
        String out = play(game, "join Alice Bob", "key n", "click 50 100", "type iron trader", "click 370 275", "screen",
                "hud", "click 370 275", "screen");
        assertTrue(out.contains("[chat] Pinned note for: Bob: iron trader"));
        assertTrue(out.substring(out.indexOf("> screen")).contains("button 370 270 100 20 \"Unpin\""));
        assertTrue(after(out, "hud").contains("text 434 213 #FFFFFFFF \"iron trader\""));
        assertEquals("[chat] Unpinned note for Bob\n", after(out, "click 370 275"));
        assertTrue(after(out, "screen").contains("button 370 270 100 20 \"Pin\""));
    }

    @Test
    void exportWritesTheStateToExportAndImportFolders() throws Exception {
        // click 480 250 presses Export.
        String out = play(game, "join Alice", "/notes add Bob iron", "key n", "click 480 250");
        assertTrue(out.contains("[chat] Notes exported to the config folder"));
        try (Stream<Path> files = Files.list(game.resolve("config/notes_export"))) {
            Path exported = files.findFirst().orElseThrow();
            // The exported file's name carries the date and time as digits in the form
            // yyyy-MM-dd_HH-mm-ss.
            assertTrue(exported.getFileName().toString().matches("notes_\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.json"));
            assertTrue(Files.readString(exported).contains("\"Bob\": \"iron\""));
            // A copy with the same name and content goes to notes_import, where the Import screen
            // lists it.
            assertEquals(Files.readString(exported), Files.readString(game.resolve("config/notes_import").resolve(exported.getFileName())));
        }
    }

    @Test
    void importScreenListsFilesSixAtATimeAndImportsThePickedOne() throws Exception {
        // With nothing to import, the folder is created and the Import screen shows only Back,
        // clicked at 275 335.
        String out = play(game, "join Alice", "key n", "click 480 225", "screen", "click 275 335", "screen");
        assertTrue(Files.isDirectory(game.resolve("config/notes_import")));
        assertTrue(out.contains("Screen: Import Notes\n  button 270 330 100 20 \"Back\""));
        assertTrue(after(out, "screen").startsWith("Screen: Player Notes"));

        Path imports = game.resolve("config/notes_import");
        for (int i = 1; i <= 7; i++) {
            Files.writeString(imports.resolve("set" + i + ".json"), "{\"notes\": {\"Bob\": \"note " + i + "\"}}");
        }
        // click 435 170 hits the down arrow at 430 165, and click 230 45 picks the top file row at
        // 220 40.
        out = play(game, "join Alice", "key n", "click 480 225", "screen", "click 435 170", "screen", "click 230 45",
                "screen", "/notes view Bob");
        String first = out.substring(out.indexOf("> screen"), out.indexOf("> click 435 170"));
        // Each listed file's label ends in .json", so splitting on it and subtracting one counts
        // the rows: six.
        assertEquals(6, first.split("\\.json\"").length - 1);
        assertTrue(first.contains("button 430 40 20 20 \"↑\"") && first.contains("button 430 165 20 20 \"↓\""));
        String down = out.substring(out.indexOf("> click 435 170"), out.indexOf("> click 230 45"));
        // Seven files let the list move down one row, and the page still holds six.
        assertEquals(6, down.split("\\.json\"").length - 1);
        for (int i = 1; i <= 7; i++) {
            // The down arrow shows the one file the first page left out.
            assertTrue(first.contains("\"set" + i + ".json\"") || down.contains("\"set" + i + ".json\""));
        }
        assertTrue(after(out, "screen").startsWith("Screen: Player Notes"));
        // The top row after scrolling is the file that gets imported.
        Matcher top = Pattern.compile("button 220 40 200 20 \"set(\\d)\\.json\"").matcher(down);
        assertTrue(top.find());
        assertTrue(out.contains("[chat] Bob's note: note " + top.group(1) + "\n"));
    }

    @Test
    void historyScreenListsVersionsAndRestoresOrClears() throws Exception {
        // Adds eight versions of Bob's note, v1 to v8; v2 is made long enough to be shortened on
        // its row.
        String[] adds = Stream.iterate(1, i -> i + 1).limit(8).map(i -> "/notes add Bob v" + i + (i == 2 ? " a much longer note that is cut" : ""))
                .toArray(String[]::new);
        // After a History click with nothing selected, Bob's history is opened, scrolled with 435
        // 195, and its top row picked. Later Clear History (265 335), Back (145 335) and Clear All
        // Histories (385 335) are pressed.
        String[] lines = Stream.concat(Stream.concat(Stream.of("join Alice Bob", "/notes add Carol gold"), Stream.of(adds)),
                Stream.of("key n", "click 370 300", "screen", "click 50 100", "click 370 300", "screen", "click 435 195",
                        "screen", "click 230 45", "/notes view Bob", "key n", "click 50 100", "click 370 300",
                        "click 265 335", "key n", "click 50 100", "click 370 300", "screen", "click 145 335",
                        "click 370 300", "click 385 335", "key n", "click 50 100", "click 370 300", "screen"))
                .toArray(String[]::new);
        String out = play(game, lines);
        // Without a selected player the History button does nothing.
        assertTrue(out.contains("> click 370 300\n> screen\nScreen: Player Notes"));
        String first = out.substring(out.indexOf("Screen: History: Bob"));
        // Rows are numbered from 1, oldest first, with the time and date in brackets before the
        // note.
        assertTrue(first.matches("(?s)Screen: History: Bob\n.*button 220 40 200 20 \"1\\. \\[\\d\\d:\\d\\d \\d\\d/\\d\\d/\\d{4}] v1\".*"));
        // Entries that are too long are shortened and end in three dots.
        assertTrue(first.contains("] v2 a much longer note tha...\""));
        assertTrue(first.contains("text 278 10 #FFFFFFFF \"History of Bob\""));
        String down = out.substring(out.indexOf("> click 435 195"), out.indexOf("> click 230 45"));
        // One down click shows entries 2 to 7 of the eight.
        assertTrue(down.contains("button 220 40 200 20 \"2. [") && down.contains("\"7. ["));
        assertTrue(out.contains("[chat] Bob's note: v2 a much longer note that is cut"));
        // Clear History empties Bob's; Clear All Histories empties Carol's too.
        assertFalse(out.substring(out.indexOf("> click 265 335")).contains("\"1. ["));
        String saved = Files.readString(game.resolve("config/ntf_player_notes.json"));
        // After both clears, the file holds no histories at all.
        assertTrue(saved.contains("\"histories\": {}"), saved);
        // Reopened after Clear All Histories, Bob's history shows Back first and no version rows.
        assertTrue(after(out, "screen").startsWith("Screen: History: Bob\n  button 140 330 100 20 \"Back\""));
    }
}
