/*
 * Static client-side wrapper over PinnedNoteManager for pinning one player's note: pin or unpin,
 * read the pinned name and note, restore a pin by name, and ask whether anything is pinned, each
 * delegated with no extra logic.
 */
package com.ralbetix.api;

import com.ralbetix.PinnedNoteManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class PinnedNotes
{
    public static void pinPlayer(String playerName)
    {
        PinnedNoteManager.pin(playerName);
    }

    public static void unpinPlayer()
    {
        PinnedNoteManager.unpin();
    }

    public static String getPinnedPlayer()
    {
        return PinnedNoteManager.getPinnedPlayer();
    }

    public static void loadPin(String playerName)
    {
        PinnedNoteManager.loadPinnedState(playerName);
    }

    public static String getCurrentlyPinnedNote()
    {
        return PinnedNoteManager.getPinnedNote();
    }

    public static boolean isCurrentlyPinned()
    {
        return PinnedNoteManager.isPinned();
    }

}
