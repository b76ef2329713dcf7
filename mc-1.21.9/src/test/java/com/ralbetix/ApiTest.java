/*
 * Starts the game, joins a world and types /notesdemo. It then checks the chat lines and the
 * history screen that the command leaves open, so the public note API is exercised from a caller
 * outside the mod.
 */
package com.ralbetix;

import static com.ralbetix.Console.after;
import static com.ralbetix.Console.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Another mod (com.example.notesdemo, in the test sources) calls the API in the running game. */
class ApiTest {
    @TempDir
    Path game;

    @Test
    void anotherModReadsThePinnedNoteAndHistoryAndOpensTheHistoryScreen() throws Exception {
        String out = play(game, "join Alice Bob", "/notesdemo", "screen");
        assertEquals("[chat] Note: sells iron\n[chat] Pinned: sells iron\n[chat] History: [sells iron]\n", after(out, "/notesdemo"));
        String screen = after(out, "screen");
        assertTrue(screen.startsWith("Screen: History: Bob\n"));
        // The history entry carries the time it was saved, which differs on each run, so only the
        // text around the timestamp is matched.
        assertTrue(screen.contains("button 220 40 200 20 \"1. [") && screen.contains("] sells iron\""));
    }
}
