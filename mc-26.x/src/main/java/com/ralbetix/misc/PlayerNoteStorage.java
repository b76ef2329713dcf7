/*
 * Keeps each player's note, favourite flag, tag and timestamped note history in static maps, along
 * with a filter tag and the overlay's minimized flag, and mirrors all of it into one
 * pretty-printed JSON file in the Fabric config directory. Every mutator changes memory first and
 * then calls saveNotes, which rewrites the whole file from the live collections and the pin held
 * by PinnedNoteManager. loadNotes reads that file back key by key and accepts histories stored
 * either as plain strings or as note objects. exportNotes writes a timestamped snapshot, and
 * importNotes replaces all state from a named file in the import folder.
 */
package com.ralbetix.misc;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ralbetix.init.NoteThisClient;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;

public class PlayerNoteStorage extends PinnedNoteManager {

    private static final Logger LOGGER = NoteThisClient.getStorageLogger();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path NOTES_FILE = FabricLoader.getInstance().getConfigDir().resolve("ntf_player_notes.json");
    private static final Path EXPORT_DIR = FabricLoader.getInstance().getConfigDir().resolve("notes_export");
    private static final Path IMPORT_DIR = FabricLoader.getInstance().getConfigDir().resolve("notes_import");
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm dd/MM/yyyy");

    /**
     * Keyed by player name, and the same string keys favourites, tags and histories, so lookups
     * and removals must use the exact stored name.
     */
    private static Map<String, String> playerNotes = new HashMap<>();
    private static Set<String> favouritePlayers = new HashSet<>();
    private static Map<String, String> playerTags = new HashMap<>();
    /**
     * Every non-blank saveNote appends here, even when the text repeats; entries outlive
     * removeNote and go only through the clear methods, loading or importing.
     */
    private static Map<String, List<TimestampedNote>> noteHistories = new HashMap<>();
    private static String selectedFilterTag = "All";
    private static boolean overlayMinimized = false;

    public static class TimestampedNote {
        public String note;
        public String timestamp;

        public TimestampedNote(String note) {
            this.note = note;
            // Stamped at construction, which includes legacy string entries wrapped in loadNotes,
            // so those carry the load time.
            this.timestamp = TIME_FORMAT.format(new Date());
        }

        @Override
        public String toString() {
            return note;
        }
    }

    /**
     * Gson writes these fields under their own names and loadNotes reads the same keys, so
     * renaming a field stops existing files from loading; a key missing from a file keeps the
     * default given here.
     */
    private static class StorageData {
        Map<String, String> notes = new HashMap<>();
        Set<String> favourites = new HashSet<>();
        Map<String, String> tags = new HashMap<>();
        Map<String, List<TimestampedNote>> histories = new HashMap<>();
        /**
         * GSON is built without serializeNulls, so with nothing pinned this key is left out of the
         * file and loadNotes then keeps the current pin.
         */
        String pinnedPlayer = null; // Persisted state for pinning
        String selectedFilterTag = "All"; // Persisted state for selectedFilterTag
        boolean overlayMinimized = false;
    }

    /**
     * A null or blank note removes the current note but keeps history, favourite and tag;
     * otherwise "  tall guy " is stored as "tall guy" and appended to history even if unchanged.
     */
    public static void saveNote(String playerName, String note) {
        if (note == null || note.trim().isEmpty()) {
            playerNotes.remove(playerName);
        } else {
            playerNotes.put(playerName, note.trim());
            noteHistories.computeIfAbsent(playerName, k -> new ArrayList<>())
                    .add(new TimestampedNote(note.trim()));
        }
        saveNotes();
    }

    public static String getNote(String playerName) {
        return playerNotes.get(playerName);
    }

    public static boolean hasNote(String playerName) {
        return playerNotes.containsKey(playerName);
    }

    /**
     * Clears note, favourite and tag and unpins a pinned player, but keeps the history; playerName
     * must not be null because equals is called on it.
     */
    public static void removeNote(String playerName) {
        playerNotes.remove(playerName);
        favouritePlayers.remove(playerName);
        playerTags.remove(playerName);
        if (playerName.equals(getPinnedPlayer())) {
            unpin(); // Unpin if removed
        }
        saveNotes();
    }

    public static void addFavourite(String playerName) {
        favouritePlayers.add(playerName);
        saveNotes();
    }

    public static void removeFavourite(String playerName) {
        favouritePlayers.remove(playerName);
        saveNotes();
    }

    public static boolean isFavourite(String playerName) {
        return favouritePlayers.contains(playerName);
    }

    public static void savePinnedPlayer(String player) {
        saveNotes(); // Save the entire state
    }

    public static boolean isOverlayMinimized() {
        return overlayMinimized;
    }

    public static void setOverlayMinimized(boolean minimized) {
        overlayMinimized = minimized;
        saveNotes();
    }

    public static void toggleOverlayMinimized() {
        overlayMinimized = !overlayMinimized;
        saveNotes();
    }

    public static List<TimestampedNote> getNoteHistory(String player) {
        // Returns the stored mutable list itself, or an immutable List.of() when there is none, so
        // callers must not add to the result.
        return noteHistories.getOrDefault(player, List.of());
    }

    public static void clearNoteHistory(String player) {
        noteHistories.remove(player);
        saveNotes();
    }

    public static void clearAllNoteHistories() {
        noteHistories.clear();
        saveNotes();
    }

    /**
     * The same snapshot goes to two files of one name, so the import-folder copy can be passed
     * straight to importNotes; IO errors are only logged.
     */
    public static void exportNotes() {
        try {
            Files.createDirectories(EXPORT_DIR);
            Files.createDirectories(IMPORT_DIR);
            // Names have one-second resolution, so two exports in the same second overwrite the
            // same files.
            String timestamp = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd_HH-mm-ss"));
            Path exportPath = EXPORT_DIR.resolve("notes_" + timestamp + ".json");
            Path importPath = IMPORT_DIR.resolve("notes_" + timestamp + ".json");
            StorageData data = new StorageData();
            data.notes = playerNotes;
            data.favourites = favouritePlayers;
            data.tags = playerTags;
            data.histories = noteHistories;
            data.pinnedPlayer = PinnedNoteManager.getPinnedPlayer();
            data.selectedFilterTag = selectedFilterTag;
            data.overlayMinimized = overlayMinimized;

            try (Writer writer = Files.newBufferedWriter(exportPath)) {
                GSON.toJson(data, writer);
            }
            // Save a copy in the import directory as well
            try (Writer writer = Files.newBufferedWriter(importPath)) {
                GSON.toJson(data, writer);
            }
            LOGGER.info("Notes exported to {}", exportPath);
        } catch (IOException e) {
            LOGGER.error("Failed to export notes", e);
        }
    }

    /**
     * A missing file, an IO error or malformed JSON only logs, and a file holding JSON null
     * changes nothing.
     */
    public static void importNotes(String fileName) {
        try {
            Path importPath = IMPORT_DIR.resolve(fileName);
            if (!Files.exists(importPath)) {
                LOGGER.error("Import file not found: {}", importPath);
                return;
            }
            try (Reader reader = Files.newBufferedReader(importPath)) {
                StorageData data = GSON.fromJson(reader, StorageData.class);
                if (data != null) {
                    // Imported collections replace the static fields outright; a key written as
                    // null falls back to an empty collection.
                    playerNotes = data.notes != null ? data.notes : new HashMap<>();
                    favouritePlayers = data.favourites != null ? data.favourites : new HashSet<>();
                    playerTags = data.tags != null ? data.tags : new HashMap<>();
                    noteHistories = data.histories != null ? data.histories : new HashMap<>();
                    // With no pinned player in the file the current pin is kept, matching how
                    // saveNotes omits a null pin.
                    if (data.pinnedPlayer != null) {
                        PinnedNoteManager.loadPinnedState(data.pinnedPlayer);
                    }
                    selectedFilterTag = data.selectedFilterTag != null ? data.selectedFilterTag : "All";
                    overlayMinimized = data.overlayMinimized;
                    saveNotes(); // Persist imported data
                    LOGGER.info("Notes imported from {}", importPath);
                }
            }
        } catch (IOException | JsonParseException e) {
            LOGGER.error("Failed to import notes", e);
        }
    }

    /**
     * Each collection is replaced in turn, so an exception midway leaves the earlier fields
     * replaced and the later ones as they were, with the failure only logged.
     */
    public static void loadNotes() {
        if (!Files.exists(NOTES_FILE)) {
            LOGGER.info("Notes file not found, skipping load.");
            return;
        }

        try (Reader reader = Files.newBufferedReader(NOTES_FILE)) {
            // A file that is not a JSON object, or whose parts have the wrong types, fails to load
            // like an unreadable one.
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();

            // Load notes
            Type notesType = new TypeToken<Map<String, String>>() {}.getType();
            // A missing key gives a null element, for which Gson returns null, replaced here by an
            // empty map.
            playerNotes = GSON.fromJson(json.get("notes"), notesType);
            if (playerNotes == null) {
                playerNotes = new HashMap<>();
            }

            // Load favourites
            Type favType = new TypeToken<Set<String>>() {}.getType();
            favouritePlayers = GSON.fromJson(json.get("favourites"), favType);
            if (favouritePlayers == null) {
                favouritePlayers = new HashSet<>();
            }

            // Load tags
            Type tagType = new TypeToken<Map<String, String>>() {}.getType();
            playerTags = GSON.fromJson(json.get("tags"), tagType);
            if (playerTags == null) {
                playerTags = new HashMap<>();
            }

            // Load note histories (handle both List<String> and List<TimestampedNote>)
            noteHistories.clear();
            // Null when the key is absent; a value that is not an object throws and ends the load
            // in the catch below.
            JsonObject historiesJson = json.getAsJsonObject("histories");
            if (historiesJson != null) {
                for (String player : historiesJson.keySet()) {
                    List<TimestampedNote> list = new ArrayList<>();
                    JsonElement arrElem = historiesJson.get(player);
                    if (arrElem.isJsonArray()) {
                        for (JsonElement elem : arrElem.getAsJsonArray()) {
                            // If it's a string, wrap it in a TimestampedNote
                            if (elem.isJsonPrimitive() && elem.getAsJsonPrimitive().isString()) {
                                // Older files hold bare strings: ["tall"] becomes one entry with
                                // note tall and the current time.
                                list.add(new TimestampedNote(elem.getAsString()));
                            } else if (elem.isJsonObject()) {
                                // Otherwise, parse as TimestampedNote
                                TimestampedNote tsNote = GSON.fromJson(elem, TimestampedNote.class);
                                // Objects without a note are dropped; numbers, booleans and nested
                                // arrays match neither branch and are skipped.
                                if (tsNote.note != null) {
                                    list.add(tsNote);
                                }
                            }
                        }
                    }
                    noteHistories.put(player, list);
                }
            }

            // Load pinned state and filter tag
            if (json.has("pinnedPlayer")) {
                // An explicit JSON null clears the pin, while an absent key leaves it as it was.
                PinnedNoteManager.loadPinnedState(json.get("pinnedPlayer").isJsonNull() ? null : json.get("pinnedPlayer").getAsString());
            }
            if (json.has("selectedFilterTag")) {
                selectedFilterTag = json.get("selectedFilterTag").getAsString();
            }
            if (json.has("overlayMinimized")) {
                overlayMinimized = json.get("overlayMinimized").getAsBoolean();
            }
            LOGGER.info("Successfully loaded notes, favourites, tags, histories, pinned state, and filter tag!");
        } catch (IOException | RuntimeException e) {
            LOGGER.error("Failed to load player notes: ", e);
        }
    }

    /**
     * On an IO error the in-memory state is kept and only the log records the failure.
     */
    public static void saveNotes() {
        try {
            // Ensure config directory exists
            Files.createDirectories(NOTES_FILE.getParent());

            // Save all data types
            StorageData data = new StorageData();
            data.notes = playerNotes;
            data.favourites = favouritePlayers;
            data.tags = playerTags;
            data.histories = noteHistories;
            data.pinnedPlayer = PinnedNoteManager.getPinnedPlayer(); // Save pinned state
            data.selectedFilterTag = selectedFilterTag; // Save selectedFilterTag
            data.overlayMinimized = overlayMinimized;
            try (Writer writer = Files.newBufferedWriter(NOTES_FILE)) {
                GSON.toJson(data, writer);
            }

        } catch (IOException e) {
            LOGGER.error("Failed to save player notes: ", e);
        }
    }

    public static Map<String, String> getAllNotes() {
        return new HashMap<>(playerNotes);
    }

    /**
     * Unlike removeNote this also wipes every history and unpins unconditionally; the filter tag
     * and minimized flag are kept.
     */
    public static void clearAllNotes() {
        playerNotes.clear();
        favouritePlayers.clear();
        playerTags.clear();
        noteHistories.clear();
        unpin();
        saveNotes();
    }
}
