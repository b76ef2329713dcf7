package com.ralbetix;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.fabricmc.loader.impl.launch.knot.KnotClient;

/**
 * Starts the game with the mod through the stand-in launcher, types the lines on its console, and
 * gives back everything it printed.
 */
final class Console {
    private Console() {
    }

    /**
     * Runs one game over gameDir with System.in and System.out swapped for buffers; the finally
     * block puts them back even when main throws.
     */
    static String play(Path gameDir, String... lines) throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The trailing quit is typed after the given lines so the run ends and main returns.
        System.setIn(new ByteArrayInputStream((String.join("\n", lines) + "\nquit\n").getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            KnotClient.main(new String[]{"--gameDir", gameDir.toString()});
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        String result = printed.toString(StandardCharsets.UTF_8);
        // Any printed "Error: " fails the caller, with the whole output as the message.
        if (result.contains("Error: ")) {
            throw new AssertionError(result);
        }
        return result;
    }

    /** What the game printed after the last time the line was typed, up to the next line typed. */
    static String after(String printed, String line) {
        int start = printed.lastIndexOf("> " + line + "\n");
        if (start < 0) {
            throw new AssertionError("never typed: " + line);
        }
        // Skips the prompt, the line and its newline. For "hud" that is 2 + 3 + 1 = 6 characters.
        start += line.length() + 3;
        // Searching from start - 1, the newline ending the typed line, also finds a prompt that
        // follows at once, which gives an empty result.
        int end = printed.indexOf("\n> ", start - 1);
        return printed.substring(start, end < 0 ? printed.length() : end + 1);
    }
}
