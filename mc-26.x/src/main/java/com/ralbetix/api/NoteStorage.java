package com.ralbetix.api;

import com.ralbetix.misc.PlayerNoteStorage;

import java.util.List;

/**
 * Static pass-through to PlayerNoteStorage, keeping the public API stable when the storage class
 * changes.
 */
public class NoteStorage {

    /**
     * Saves a note for a player.
     * @param player The name of the player who the note is being saved for
     * @param note The note being saved
     */
    public static void saveNoteToStorage(String player, String note) {
        PlayerNoteStorage.saveNote(player, note);
    }

    /**
     * Saves all notes to storage.
     */
    public static void saveAllNotes() {
        PlayerNoteStorage.saveNotes();
    }

    /**
     * Loads notes from storage.
     */
    public static void loadNotesFromStorage() {
        PlayerNoteStorage.loadNotes();
    }

    /**
     * Imports notes and loads them into storage.
     * @param file String input of a file
     */
    public static void importNotesFromFile(String file) {
        PlayerNoteStorage.importNotes(file);
    }

    /**
     * Clears all notes from storage.
     */
    public static void clearNotesFromStorage() {
        PlayerNoteStorage.clearAllNotes();
    }

    /**
     * Retrieves a specific player's note history.
     * @param player The name of the player who's history you want to retrieve.
     * @return The player's saved versions, oldest first.
     */
    public static List<PlayerNoteStorage.TimestampedNote> getHistoryFromPlayer(String player) {
        return PlayerNoteStorage.getNoteHistory(player);
    }

    /**
     * Clears the note history for a specific player.
     * @param player The name of the player who's history you want to clear.
     */
    public static void clearPlayerHistory(String player) {
        PlayerNoteStorage.clearNoteHistory(player);
    }

    /**
     * Clears all note histories.
     */
    public static void clearAllHistories() {
        PlayerNoteStorage.clearAllNoteHistories();
    }

    /**
     * Toggles the state of the overlay to be minimised or not.
     * @param toggle boolean, not used.
     */
    public static void toggleOverlay(boolean toggle) {
        PlayerNoteStorage.toggleOverlayMinimized();
    }

    /**
     * Set whether the overlay is minimised or not.
     * @param state Boolean, either true or false.
     */
    public static void setOverlayState(boolean state) {
        PlayerNoteStorage.setOverlayMinimized(state);
    }

    /**
     * Get the state of the overlay to see if it is minimised or not.
     * @return boolean result
     */
    public static boolean getOverlayState() {
        return PlayerNoteStorage.isOverlayMinimized();
    }

    /**
     * Adds a player as a favourite.
     * @param player The player to favourite.
     */
    public static void addFavourite(String player) {
        PlayerNoteStorage.addFavourite(player);
    }

    /**
     * Deletes a player as a favourite.
     * @param player The player to unfavourite.
     */
    public static void deleteFavourite(String player) {
        PlayerNoteStorage.removeFavourite(player);
    }

    /**
     * Checks if a player is favourited.
     * @param player The player to check for.
     */
    public static boolean isPlayerFavourited(String player) {
        return PlayerNoteStorage.isFavourite(player);
    }

    /**
     * Deletes a player's note.
     * @param player The player whose note is deleted.
     */
    public static void deleteNote(String player) {
        PlayerNoteStorage.removeNote(player);
    }

    /**
     * Retrieves a player's note for processing
     * @param player The name of the player.
     */
    public static String getPlayerNote(String player) {
        return PlayerNoteStorage.getNote(player);
    }
}
