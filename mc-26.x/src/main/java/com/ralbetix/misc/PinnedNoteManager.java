/*
 * Keeps the name of the player whose note is pinned in a static field and looks up that player's
 * note in PlayerNoteStorage on demand. pin and unpin also save the name through PlayerNoteStorage,
 * while loadPinnedState only sets the field, so restoring a loaded pin doesn't write it back.
 */
package com.ralbetix.misc;

public class PinnedNoteManager {
    public static String pinnedPlayer = null;

    public static void pin(String player) {
        pinnedPlayer = player;
        PlayerNoteStorage.savePinnedPlayer(player);
    }

    public static void unpin() {
        pinnedPlayer = null;
        PlayerNoteStorage.savePinnedPlayer(null);
    }

    public static boolean isPinned() {
        return pinnedPlayer != null;
    }

    public static String getPinnedPlayer() {
        return pinnedPlayer;
    }

    /**
     * No lookup happens when nothing is pinned, so that gives null.
     */
    public static String getPinnedNote() {
        if (pinnedPlayer != null) {
            return PlayerNoteStorage.getNote(pinnedPlayer);
        }
        return null;
    }

    public static void loadPinnedState(String loadedPlayer) {
        PinnedNoteManager.pinnedPlayer = loadedPlayer;
    }
}
