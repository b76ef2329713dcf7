/*
 * Tests the mod through full game runs. Each test starts the game in its own temporary directory,
 * types a script of console lines through play, and checks either the output slice after a typed
 * line, via after, or the JSON the mod writes under config. Saved notes live in
 * config/ntf_player_notes.json and the daily marker in config/ntf_last_daily.txt, so tests seed or
 * read those files directly. Each play call starts a new game, and the files on disk are the only
 * state that carries from one call to the next.
 */
package com.ralbetix;

import static com.ralbetix.Console.after;
import static com.ralbetix.Console.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Loading the mod and the /notes command, typed on the console. */
class CommandTest {
    @TempDir
    Path game;

    @Test
    void loadingTheModRestoresEverySavedPart() throws Exception {
        Path config = Files.createDirectories(game.resolve("config"));
        // Seeds every saved part at once so a single run can check that each is restored; Bob's
        // history mixes a bare string with an object holding note and timestamp.
        Files.writeString(config.resolve("ntf_player_notes.json"), """
                {"notes": {"Bob": "iron"}, "favourites": ["Bob"], "tags": {"Bob": "Important"},
                 "histories": {"Bob": ["old plain note", {"note": "iron", "timestamp": "10:00 01/01/2025"}]},
                 "pinnedPlayer": "Bob", "selectedFilterTag": "Important", "overlayMinimized": true}""");
        // Rows are 36 apart from y 60, so click 50 100 selects Bob's row and click 370 295 presses
        // History; wait 300 lets the minimized overlay settle before hud is read.
        String out = play(game, "join Alice Bob", "/notes view Bob", "wait 300", "hud", "key n", "screen",
                "click 50 100", "click 370 295", "screen");
        assertTrue(out.contains("Note API - Note API initialised"));
        assertTrue(out.contains("Note API - You can use this API to access features from the mod Note This!"));
        assertTrue(out.contains("Note This - Note This, loaded!"));
        assertTrue(out.contains("[chat] Bob's note: iron"));
        // Pinned and minimized: only the restore button is drawn.
        assertTrue(after(out, "hud").contains("fill 622 223 634 235 #88333333"));
        assertFalse(after(out, "hud").contains("text"));
        // The star at x 165, y 96 sits on Bob's row and marks the favourite restored from the
        // file.
        assertTrue(out.contains("button 165 96 30 32 \"★\""));
        assertTrue(out.contains("tooltip \"Last Note:\\niron\\nSaved: 10:00 01/01/2025\""));
        // The old plain-string entry still loads, first in the history.
        assertTrue(after(out, "screen").contains("button 220 40 200 20 \"1. ["));
        assertTrue(after(out, "screen").contains("] old plain note\""));
        assertTrue(after(out, "screen").contains("\"2. [10:00 01/01/2025] iron\""));
    }

    @Test
    void aCorruptNotesFileIsLoggedAndTheGameStartsWithoutNotes() throws Exception {
        // The JSON stops in the middle of an object, so it cannot be parsed.
        Files.writeString(Files.createDirectories(game.resolve("config")).resolve("ntf_player_notes.json"), "{\"notes\": {\"Bob\": ");
        String out = play(game, "join Alice", "/notes list");
        assertTrue(out.contains("Failed to load player notes"));
        // A failed load leaves the note store empty instead of stopping the game.
        assertEquals("[chat] No notes saved.\n", after(out, "/notes list"));
    }

    @Test
    void notesAndHelpShowUsageAndEverySubCommand() throws Exception {
        String out = play(game, "join Alice", "/notes", "/notes help");
        // Bare /notes replies only with a pointer to help.
        assertEquals("[chat] Usage: /notes help\n", after(out, "/notes"));
        String help = after(out, "/notes help");
        for (String sub : new String[]{"list", "add <player> <note>", "view <player>", "delete <player>", "daily", "pin", "unpin", "help"}) {
            // Passing sub as the message makes a failure name the missing sub-command.
            assertTrue(help.contains("[chat] /notes " + sub + " - "), sub);
        }
    }

    @Test
    void addSavesTheTrimmedNoteWithHistoryAndSuggestsOnlinePlayers() throws Exception {
        // The extra spaces after the name show up in the chat echo, but the stored note has them
        // trimmed.
        String out = play(game, "join Alice Bob Carol", "suggest /notes add ", "suggest /notes add c",
                "/notes add Bob   sells iron", "/notes view Bob");
        assertEquals("Suggestions: Alice, Bob, Carol\n", after(out, "suggest /notes add"));
        // Add suggestions come from online players and are filtered by what was typed, regardless
        // of case: c keeps only Carol.
        assertEquals("Suggestions: Carol\n", after(out, "suggest /notes add c"));
        assertTrue(out.contains("[chat] Added note for Bob:   sells iron"));
        assertTrue(out.contains("[chat] Bob's note: sells iron"));
        String saved = Files.readString(game.resolve("config/ntf_player_notes.json"));
        assertTrue(saved.contains("\"Bob\": \"sells iron\""));
        assertTrue(saved.contains("\"note\": \"sells iron\""));
    }

    @Test
    void listSaysNoneOrListsEveryNote() throws Exception {
        String out = play(game, "join Alice", "/notes list", "/notes add Bob iron", "/notes add Carol gold", "/notes list");
        assertTrue(out.contains("> /notes list\n[chat] No notes saved.\n"));
        String list = after(out, "/notes list");
        assertTrue(list.startsWith("[chat] Saved Notes:\n"));
        assertTrue(list.contains("[chat] - Bob: iron\n") && list.contains("[chat] - Carol: gold\n"));
    }

    @Test
    void viewShowsTheNoteOrNoneAndSuggestsSavedNames() throws Exception {
        // Zed is never online, so view suggestions must come from saved names; Bob is online but
        // has no note.
        String out = play(game, "join Alice Bob", "/notes add Zed far away", "suggest /notes view ", "/notes view Zed",
                "/notes view Bob");
        assertEquals("Suggestions: Zed\n", after(out, "suggest /notes view"));
        assertTrue(out.contains("[chat] Zed's note: far away"));
        assertTrue(out.contains("[chat] No note found for Bob"));
    }

    @Test
    void deleteRemovesTheNoteFavouriteAndPin() throws Exception {
        // click 170 100 lands on Bob's star at x 165, y 96, so the test can also check that
        // deleting removes the favourite.
        String out = play(game, "join Alice Bob", "/notes add Bob iron", "/notes add Carol gold", "/notes pin Bob", "key n",
                "click 170 100", "key escape", "/notes delete Carol", "hud", "/notes delete Bob", "/notes delete Bob",
                "/notes view Bob", "hud");
        // Deleting another player's note leaves the pin alone.
        assertTrue(out.substring(out.indexOf("> hud"), out.indexOf("> /notes delete Bob")).contains("📌 Bob: "));
        // The second delete of Bob finds nothing left to remove.
        assertTrue(out.contains("> /notes delete Bob\n[chat] No note found for Bob\n"));
        assertTrue(out.contains("[chat] Deleted note for Bob"));
        // Once Bob's note is deleted, his pin goes with it and the HUD draws nothing.
        assertEquals("HUD: nothing drawn\n", after(out, "hud"));
        String saved = Files.readString(game.resolve("config/ntf_player_notes.json"));
        assertTrue(saved.contains("\"notes\": {}") && saved.contains("\"favourites\": []"), saved);
        // The pin is removed from the file entirely, not written as an empty value.
        assertFalse(saved.contains("pinnedPlayer"), saved);
    }

    @Test
    void dailyShowsOneNoteADayAndKeepsTheDayWithoutNotes() throws Exception {
        Path lastDaily = game.resolve("config/ntf_last_daily.txt");
        String out = play(game, "join Alice", "/notes daily");
        assertTrue(out.contains("[chat] No saved notes to show."));
        // With no notes to show, the day is not recorded, so a note added later that same day can
        // still be shown.
        assertFalse(Files.exists(lastDaily));

        // Seeding yesterday's date lets the first daily in this run through.
        Files.writeString(lastDaily, LocalDate.now().minusDays(1) + "\n");
        out = play(game, "join Alice", "/notes add Bob iron", "/notes daily", "/notes daily");
        assertTrue(out.contains("[chat] 📓 Daily Note (Bob): iron"));
        assertTrue(after(out, "/notes daily").contains("already viewed your daily note today"));
        // The marker is rewritten as today's ISO date, with no trailing newline.
        assertEquals(LocalDate.now().toString(), Files.readString(lastDaily));
    }

    @Test
    void pinNeedsANoteAndUnpinClearsIt() throws Exception {
        String out = play(game, "join Alice Bob", "/notes pin Bob", "/notes add Bob iron", "/notes pin Bob", "hud",
                "/notes unpin", "/notes unpin");
        // Pinning is refused while the player has no note.
        assertTrue(out.contains("> /notes pin Bob\n[chat] No note found for Bob\n"));
        assertTrue(out.contains("[chat] 📌 Pinned note for Bob"));
        // The overlay title line at 434 201 carries the pinned player's name.
        assertTrue(after(out, "hud").contains("text 434 201 #FFFFD700 \"📌 Bob: \""));
        assertTrue(out.contains("[chat] Unpinned note for Bob"));
        // A second unpin finds nothing pinned.
        assertEquals("[chat] No note is currently pinned.\n", after(out, "/notes unpin"));
    }
}
