package com.ralbetix.api;

import com.ralbetix.misc.PinnedNoteManager;

/**
 * Pinning keeps a single player at a time; pinning a second one replaces the first.
 */
public class PinnedNotes {

    /**
     * Pins a player's note.
     * @param player The player to pin.
     */
    public static void pinPlayer(String player) {
        PinnedNoteManager.pin(player);
    }

    /**
     * Unpins a player's note.
     */
    public static void unpinPlayer() {
        // Takes no player because only one note can be pinned at once.
        PinnedNoteManager.unpin();
    }

    /**
     * Gets the player whose note is currently pinned.
     * @return The name of the pinned player, or null if no note is pinned.
     */
    public static String getPinnedPlayer() {
        return PinnedNoteManager.getPinnedPlayer();
    }

    /**
     * Sets the pinned player from a loaded state.
     * @param loadedPlayer The player whose note is pinned.
     */
    public static void loadPin(String loadedPlayer) {
        PinnedNoteManager.loadPinnedState(loadedPlayer);
    }

    /**
     * Retrieves the note of the currently pinned player.
     * @return The pinned player's note, or null if no note is pinned.
     */
    public static String getCurrentlyPinnedNote() {
        return PinnedNoteManager.getPinnedNote();
    }

    /**
     * Checks if a player's note is pinned.
     * @return Boolean indicating whether a note is pinned or not.
     */
    public static boolean isCurrentlyPinned() {
        return PinnedNoteManager.isPinned();
    }
}
