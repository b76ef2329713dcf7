package com.ralbetix.api;

import com.ralbetix.screens.NotesHistoryScreen;
import com.ralbetix.screens.NotesImportScreen;
import com.ralbetix.screens.PlayerNotesScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/**
 * Thin static entry points that let other mods open this mod's screens without touching the screen
 * classes directly.
 */
public class NoteScreens {
    /**
     * Opens the Notes Screen to allow the player to edit notes. This is the same screen that opens when pressing the open notes key (default N)
     * @param client The minecraft client used to open the screen.
     */
    public static void openNotesScreen(Minecraft client) {
        client.setScreen(new PlayerNotesScreen());
    }

    /**
     * Opens the History Screen to browse a player's past notes.
     * @param screen The current screen that is being opened and used.
     * @param player The name of the player being added to the screen to access their notes.
     */
    public static void openHistoryScreen(Screen screen, String player) {
        // Unlike the other openers this takes no client, so the history screen is shown through
        // Minecraft.getInstance().
        Minecraft.getInstance().setScreen(NotesHistoryScreen.buildHistoryScreen(screen, player));
    }

    /**
     * Opens the Import Notes Screen allowing the player to import notes.
     * @param client The minecraft client used to open the screen.
     * @param screen The current screen that is being opened and used.
     */
    public static void openImportScreen(Minecraft client, Screen screen) {
        // The passed screen goes to the import screen, so it can return there when closed.
        client.setScreen(new NotesImportScreen(screen));
    }

    /**
     * Closes the currently open screen.
     * @param client The minecraft client whose screen is closed.
     */
    public static void closeScreen(Minecraft client) {
        // Setting a null screen is how the client closes whatever screen is open and hands input
        // back to the game.
        client.setScreen(null);
    }
}
