/*
 * Static client-side facade that passes each call, unchanged, to the matching static method of
 * PlayerNoteStorage. It covers saving, loading, importing and clearing notes, per-player note
 * histories, the overlay's minimized flag and favourites. No state is kept here, and every
 * returned value comes straight from PlayerNoteStorage.
 */
package com.ralbetix.api;

import com.ralbetix.PlayerNoteStorage;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class NoteStorage
{
    public static void saveNoteToStorage(String playerName, String note)
    {
        PlayerNoteStorage.saveNote(playerName, note);
    }

    public static void saveAllNotes()
    {
        PlayerNoteStorage.saveNotes();
    }

    public static void loadNotesFromStorage()
    {
        PlayerNoteStorage.loadNotes();
    }

    /**
     * The path string is passed through untouched; PlayerNoteStorage.importNotes decides how it is
     * resolved and read.
     */
    public static void importNotesFromFile(String filePath)
    {
        PlayerNoteStorage.importNotes(filePath);
    }

    public static void clearNotesFromStorage()
    {
        PlayerNoteStorage.clearAllNotes();
    }

    /**
     * Returns whatever list PlayerNoteStorage.getNoteHistory gives for this name, as its
     * TimestampedNote entries.
     */
    public static List<PlayerNoteStorage.TimestampedNote> getHistoryFromPlayer(String playerName)
    {
        return PlayerNoteStorage.getNoteHistory(playerName);
    }

    public static void clearPlayerHistory(String playerName)
    {
        PlayerNoteStorage.clearNoteHistory(playerName);
    }

    public static void clearAllHistories()
    {
        PlayerNoteStorage.clearAllNoteHistories();
    }

    public static void toggleOverlay(boolean state)
    {
        PlayerNoteStorage.toggleOverlayMinimized();
    }

    public static void setOverlayState(boolean state)
    {
        PlayerNoteStorage.setOverlayMinimized(state);
    }

    /**
     * True means minimized, as reported by isOverlayMinimized; setOverlayState writes this same
     * flag.
     */
    public static boolean getOverlayState()
    {
        return PlayerNoteStorage.isOverlayMinimized();
    }

    public static void addFavourite(String playerName)
    {
        PlayerNoteStorage.addFavourite(playerName);
    }

    public static void deleteFavourite(String playerName)
    {
        PlayerNoteStorage.removeFavourite(playerName);
    }

    public static boolean isPlayerFavourited(String playerName)
    {
        return PlayerNoteStorage.isFavourite(playerName);
    }

    public static void deleteNote(String playerName)
    {
        PlayerNoteStorage.removeNote(playerName);
    }

    public static String getPlayerNote(String playerName)
    {
        return PlayerNoteStorage.getNote(playerName);
    }
}
