/*
 * Drives the Mod Menu config screen by clicking the widget positions given above. It checks both
 * the widgets drawn and what Save writes to config/ntf_player_notes.json. Toggles change nothing
 * on disk until Save at 270 330 is clicked (at 300 335), and then the note list reflects them too.
 */
package com.ralbetix;

import static com.ralbetix.Console.after;
import static com.ralbetix.Console.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Mod Menu config screen and its tag rules. Rows are 24 apart from y 30, widgets at x 340:
 * the filter at 54, then for each note its text (78), favourite (102), tag (126) and delete (150)
 * toggles, the next note 96 lower; Save at 270 330.
 */
class ConfigScreenTest {
    @TempDir
    Path game;

    /**
     * Reads the notes file anew on every call, so each check sees what the latest Save wrote.
     */
    private String saved() throws Exception {
        return Files.readString(game.resolve("config/ntf_player_notes.json"));
    }

    @Test
    void configScreenEditsEveryNoteAndSavesOnSave() throws Exception {
        // The first modmenu shows the empty list. Then Bob's tag at y 126 is clicked three times
        // (None to Important), his favourite at 102 once, and Carol's delete toggle at 246 (150 +
        // 96) once, before Save.
        String out = play(game, "modmenu", "screen", "key escape", "join Alice Bob Carol", "/notes add Bob iron trader",
                "/notes add Carol loot thief", "modmenu", "screen", "click 400 130", "click 400 130", "click 400 130",
                "click 400 105", "click 400 250", "click 300 335", "screen", "/notes list");
        assertTrue(out.contains("text 20 83 #FFFFFFFF \"No notes saved\""));
        // Picks the screen dump typed after the second modmenu, the one opened once both notes
        // exist.
        String screen = out.substring(out.indexOf("> screen", out.indexOf("> modmenu", out.indexOf("loot thief"))));
        assertTrue(screen.contains("button 340 54 200 20 \"All\" tooltip "));
        assertTrue(screen.contains("edit box 340 78 200 20 \"iron trader\" tooltip "));
        assertTrue(screen.contains("button 340 102 200 20 \"No\""));
        assertTrue(screen.contains("button 340 126 200 20 \"None\" tooltip "));
        assertTrue(screen.contains("button 340 150 200 20 \"No\" tooltip "));
        assertTrue(screen.contains("edit box 340 174 200 20 \"loot thief\""));
        assertTrue(screen.contains("text 20 275 #FFFFFF55 \"Options\"") && screen.contains("text 20 299 #FFFFFFFF \"Delete all notes\""));
        // Save closes the config screen and returns to the game.
        assertEquals("No screen open (in game)\n", after(out, "screen"));
        assertEquals("[chat] Saved Notes:\n[chat] - Bob: iron trader\n", after(out, "/notes list"));
        assertTrue(saved().contains("\"tags\": {\n    \"Bob\": \"Important\"\n  }"), saved());
        assertTrue(saved().contains("\"favourites\": [\n    \"Bob\"\n  ]"), saved());
    }

    @Test
    void aTagStepsBackToNoneAndIsCleared() throws Exception {
        // One click on the tag moves it from None to Coordinates.
        play(game, "join Alice", "/notes add Bob iron", "modmenu", "click 400 130", "click 300 335");
        assertTrue(saved().contains("\"Bob\": \"Coordinates\""), saved());
        // Three more clicks complete a cycle of four and return to None; Bob is then dropped from
        // tags rather than stored with None.
        play(game, "join Alice", "modmenu", "click 400 130", "click 400 130", "click 400 130", "click 300 335");
        assertTrue(saved().contains("\"tags\": {}"), saved());
    }

    @Test
    void filterTagListsOnlyItsNotesAndIsKeptAcrossARestart() throws Exception {
        // Three tag clicks make Bob Important, and four clicks on the filter at y 54 step it from
        // All to Important before Save.
        play(game, "join Alice", "/notes add Bob iron", "/notes add Carol gold", "modmenu", "click 400 130",
                "click 400 130", "click 400 130", "click 400 60", "click 400 60", "click 400 60", "click 400 60",
                "click 300 335");
        // A separate game run shows the filter restored from the file, listing only Bob's note.
        String out = play(game, "join Alice", "modmenu", "screen");
        assertTrue(out.contains("button 340 54 200 20 \"Important\""));
        assertTrue(out.contains("edit box 340 78 200 20 \"iron\""));
        assertFalse(out.contains("\"gold\""));
    }

    @Test
    void deleteAllClearsEveryNote() throws Exception {
        // click 400 300 hits the Delete all notes row in the Options section, and Save applies it.
        String out = play(game, "join Alice", "/notes add Bob iron", "/notes add Carol gold", "modmenu", "click 400 300",
                "click 300 335", "/notes list");
        assertEquals("[chat] No notes saved.\n", after(out, "/notes list"));
    }
}
