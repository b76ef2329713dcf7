package com.ralbetix;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class PinnedNoteManager {
    public static String pinnedPlayer = null;

    /**
     * Setting the field before saving matters: the save reads the current value from this class,
     * not the argument.
     */
    public static void pin(String player) {
        pinnedPlayer = player;
        // Save the pin state when pinning changes
        PlayerNoteStorage.savePinnedPlayer(player);
    }

    public static void unpin() {
        pinnedPlayer = null;
        // Save the unpin state when unpinning
        PlayerNoteStorage.savePinnedPlayer(null);
    }

    public static boolean isPinned() {
        return pinnedPlayer != null;
    }

    public static String getPinnedPlayer() {
        return pinnedPlayer;
    }

    public static String getPinnedNote() {
        if (pinnedPlayer != null) {
            return PlayerNoteStorage.getNote(pinnedPlayer);
        }
        return null;
    }

    // Method to load pinned state (called during initialization)
    public static void loadPinnedState(String loadedPlayer) {
        pinnedPlayer = loadedPlayer;
    }
}
