/*
 * The notes mod has three storage rules, each checked by replaying a game session on the console.
 * Saving a blank note deletes the note and keeps its history. Importing a file that holds only
 * notes empties favourites and histories but keeps the pin. A malformed import file is logged, and
 * the existing notes survive.
 */
package com.ralbetix;

import static com.ralbetix.Console.after;
import static com.ralbetix.Console.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The storage rules that the commands and screens rest on. */
class StorageRulesTest {
    /**
     * Each test gets an empty game folder from JUnit.
     */
    @TempDir
    Path game;

    @Test
    void blankNoteDeletesTheNoteButKeepsItsHistory() throws Exception {
        // Pin saves the field's text first, here an emptied one.
        String out = play(game, "join Alice Bob", "/notes add Bob iron", "key n", "click 50 100", "key ctrl+a",
                "key backspace", "click 370 275", "key escape", "/notes view Bob", "key n", "click 50 100",
                "click 370 300", "screen");
        // Click 50 100 selects Bob and click 370 275 hits Pin, which saved the emptied field and
        // so removed the note.
        assertEquals("[chat] No note found for Bob\n", after(out, "/notes view Bob"));
        // Click 370 300 opens History, where the old note is still listed after its timestamp.
        assertTrue(after(out, "screen").contains("] iron\""));
    }

    /**
     * Bob is starred with click 170 100, then the import screen is opened and its top file picked.
     */
    @Test
    void importWithMissingSectionsEmptiesThemAndKeepsThePin() throws Exception {
        Path imports = Files.createDirectories(game.resolve("config/notes_import"));
        Files.writeString(imports.resolve("only_notes.json"), "{\"notes\": {\"Carol\": \"gold\"}}");
        String out = play(game, "join Alice Bob Carol", "/notes add Bob iron", "/notes pin Bob", "key n", "click 170 100",
                "click 480 225", "click 230 45", "/notes list");
        // The imported map replaces the notes, so only Carol remains.
        assertEquals("[chat] Saved Notes:\n[chat] - Carol: gold\n", after(out, "/notes list"));
        String saved = Files.readString(game.resolve("config/ntf_player_notes.json"));
        // Sections missing from the import are written back empty.
        assertTrue(saved.contains("\"favourites\": []") && saved.contains("\"histories\": {}"), saved);
        // The pin is not part of what the import replaces.
        assertTrue(saved.contains("\"pinnedPlayer\": \"Bob\""), saved);
    }

    @Test
    void malformedImportIsLoggedAndKeepsTheNotes() throws Exception {
        Files.writeString(Files.createDirectories(game.resolve("config/notes_import")).resolve("bad.json"), "{\"notes\": {");
        // bad.json ends mid-object, so reading it fails when it is picked at 230 45.
        String out = play(game, "join Alice", "/notes add Bob iron", "key n", "click 480 225", "click 230 45", "/notes list");
        assertTrue(out.contains("Failed to import notes"));
        assertEquals("[chat] Saved Notes:\n[chat] - Bob: iron\n", after(out, "/notes list"));
    }
}
