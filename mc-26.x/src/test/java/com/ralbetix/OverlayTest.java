/*
 * Checks the pinned-note overlay that is drawn over the game view. The tests compare the HUD dump
 * before pinning, while shown, after minimizing and under F1. They also check that clicks on the
 * overlay buttons toggle its state and write the minimized flag to the notes file. Those clicks
 * must not also reach a notes screen open underneath.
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

/**
 * The pinned note on the HUD. For a one-line note the box spans 428 195 to 640 229,
 * its minimize button 628 197 to 638 207; the restore button spans 622 223 to 634 235.
 */
class OverlayTest {
    @TempDir
    Path game;

    @Test
    void pinnedNoteIsDrawnAndSlidesAwayWhenMinimized() throws Exception {
        // Click 633 200 lands inside the minimize button, which spans 628 to 638 by 197 to 207.
        String out = play(game, "join Alice Bob", "hud", "/notes add Bob sells iron at 120 64 -30", "/notes pin Bob", "hud",
                "click 633 200", "wait 300", "hud", "key f1", "hud");
        // The slice runs from the first hud, skipping its six-character echo, up to the add.
        // Nothing is pinned yet.
        assertEquals("HUD: nothing drawn\n", out.substring(out.indexOf("> hud\n") + 6, out.indexOf("> /notes add")));
        // The single white bar from 630 to 636 is the minimize mark. The title is gold at 434 201
        // and the note is white one line below at 213.
        assertEquals("""
                HUD:
                  fill 428 195 640 229 #55000000
                  fill 628 197 638 207 #88333333
                  fill 630 202 636 203 #FFFFFFFF
                  text 434 201 #FFFFD700 "📌 Bob: "
                  text 434 213 #FFFFFFFF "sells iron at 120 64 -30"
                """, out.substring(out.indexOf("> hud", out.indexOf("/notes pin")) + 6, out.indexOf("> click")));
        // Adding 17 skips "> wait 300\n> hud\n" (11 plus 6 characters). The restore button draws a
        // horizontal and a vertical bar.
        assertEquals("""
                HUD:
                  fill 622 223 634 235 #88333333
                  fill 625 229 631 230 #FFFFFFFF
                  fill 628 226 629 232 #FFFFFFFF
                """, out.substring(out.indexOf("> wait 300\n> hud\n") + 17, out.indexOf("> key f1")));
        // After F1 the HUD draws nothing, even with a note pinned.
        assertEquals("HUD: nothing drawn\n", after(out, "hud"));
    }

    @Test
    void overlayButtonClicksToggleAndSaveWithoutReachingTheScreen() throws Exception {
        // The screen is opened and Bob selected before the clicks. 630 229 falls inside the
        // restore button, which spans 622 to 634 by 223 to 235.
        String out = play(game, "join Alice Bob", "/notes add Bob iron", "/notes pin Bob", "key n", "click 50 100",
                "click 633 200", "screen", "click 630 229", "wait 300", "hud", "click 630 229", "screen");
        // The note field keeps its focus: the screen never saw the click on the minimize button.
        assertTrue(out.substring(out.indexOf("> click 633 200")).contains("MultiLineTextFieldWidget 320 180 200 20 \"\" focused"));
        // The session ends restored, so the saved flag is false.
        assertTrue(Files.readString(game.resolve("config/ntf_player_notes.json")).contains("\"overlayMinimized\": false"));
        // The restore button brought the note back; a click elsewhere reaches the screen.
        assertTrue(after(out, "hud").contains("text 434 201 #FFFFD700 \"📌 Bob: \""));
        assertTrue(after(out, "screen").contains("MultiLineTextFieldWidget 320 180 200 20 \"\"\n"));
        // A second session in the same folder, with no screen open, only clicks minimize.
        out = play(game, "join Alice Bob", "click 633 200");
        // The toggle is written to the file straight away.
        assertTrue(Files.readString(game.resolve("config/ntf_player_notes.json")).contains("\"overlayMinimized\": true"));
    }
}
