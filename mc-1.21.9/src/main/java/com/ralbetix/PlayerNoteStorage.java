/*
 * Keeps each player's note, favourite flag, tag and timestamped note history in static
 * collections, along with the list filter tag and the overlay's minimized flag, and mirrors all of
 * it to a pretty-printed JSON file in the Fabric config directory. Every mutator changes memory
 * first and then calls saveNotes, which rewrites the whole file from a StorageData snapshot that
 * also carries the pinned player held by PinnedNoteManager. loadNotes runs once at client start
 * before the HUD or commands read anything. importNotes swaps in collections read from the
 * notes_import folder. Extending PinnedNoteManager lets getPinnedPlayer and unpin here reach the
 * same static pinned-player field.
 */
package com.ralbetix;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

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

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class PlayerNoteStorage extends PinnedNoteManager {
    private static final Logger LOGGER = LoggerFactory.getLogger("Note This Storage");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path NOTES_FILE = FabricLoader.getInstance().getConfigDir().resolve("ntf_player_notes.json");
    private static final Path EXPORT_DIR = FabricLoader.getInstance().getConfigDir().resolve("notes_export");
    private static final Path IMPORT_DIR = FabricLoader.getInstance().getConfigDir().resolve("notes_import");

    /**
     * Stamps new history entries as hour:minute followed by day/month/four-digit year.
     */
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm dd/MM/yyyy");

    /**
     * These maps are replaced by new instances in loadNotes and importNotes, so a reference kept
     * across those calls points at the old data.
     */
    private static Map<String, String> playerNotes = new HashMap<>();
    private static Set<String> favouritePlayers = new HashSet<>();
    private static Map<String, String> playerTags = new HashMap<>();
    /**
     * Each list gains one entry per nonblank saveNote, in call order; removeNote leaves the list
     * in place.
     */
    private static Map<String, List<TimestampedNote>> noteHistories = new HashMap<>();

    // Tag filter persistence
    private static String selectedFilterTag = "All";

    // Overlay minimized state
    private static boolean overlayMinimized = false;

    /**
     * Public fields and a no-argument constructor let Gson fill this class from the history
     * objects in the file.
     */
    @Environment(EnvType.CLIENT)
    public static class TimestampedNote {
        public String note;
        public String timestamp;

        public TimestampedNote() {}

        /**
         * Takes the current time, so plain-string history entries read by loadNotes get the load
         * time, not the time they were written.
         */
        public TimestampedNote(String note) {
            this.note = note;
            this.timestamp = TIME_FORMAT.format(new Date());
        }

        @Override
        public String toString() {
            return note;
        }
    }

    /**
     * Field names become the JSON keys that loadNotes later looks up by name, so renaming one
     * stops that section from loading.
     */
    @Environment(EnvType.CLIENT)
    private static class StorageData {
        Map<String, String> notes = new HashMap<>();
        Set<String> favourites = new HashSet<>();
        Map<String, String> tags = new HashMap<>();
        Map<String, List<TimestampedNote>> histories = new HashMap<>();
        String pinnedPlayer = null;
        String selectedFilterTag = "All";
        boolean overlayMinimized = false;
    }

    /**
     * Trims before storing, so " hi " is saved as "hi". Null or whitespace-only text deletes the
     * current note but neither adds to nor clears the history.
     */
    public static void saveNote(String playerName, String note) {
        if (note != null && !note.trim().isEmpty()) {
            playerNotes.put(playerName, note.trim());
            noteHistories.computeIfAbsent(playerName, k -> new ArrayList<>()).add(new TimestampedNote(note.trim()));
        } else {
            playerNotes.remove(playerName);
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
     * Also clears favourite and tag, and unpins this player when it is the pinned one. History is
     * kept.
     */
    public static void removeNote(String playerName) {
        playerNotes.remove(playerName);
        favouritePlayers.remove(playerName);
        playerTags.remove(playerName);
        // unpin saves through savePinnedPlayer, so this path writes the file twice.
        if (playerName.equals(getPinnedPlayer())) {
            unpin();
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

    /**
     * The argument is not read. saveNotes takes the pinned value from PinnedNoteManager, so that
     * field must already hold the new value, as pin and unpin arrange.
     */
    public static void savePinnedPlayer(String player) {
        saveNotes();
    }

    // Overlay minimized state management methods
    public static boolean isOverlayMinimized() {
        return overlayMinimized;
    }

    public static void setOverlayMinimized(boolean minimized) {
        overlayMinimized = minimized;
        saveNotes();
    }

    /**
     * renderOverlay in the client class sees the flipped flag on its next frame and starts its 200
     * ms slide.
     */
    public static void toggleOverlayMinimized() {
        overlayMinimized = !overlayMinimized;
        // Debug output
        System.out.println("=== OVERLAY MINIMIZED STATE CHANGED TO: " + overlayMinimized + " ===");
        saveNotes();
    }

    /**
     * Unlike saveNote, the tag is not trimmed, so a single space is stored as a tag.
     */
    public static void setTag(String player, String tag) {
        if (tag != null && !tag.isEmpty()) {
            playerTags.put(player, tag);
        } else {
            playerTags.remove(player);
        }
        saveNotes();
    }

    public static String getTag(String player) {
        // Untagged players get an empty string, never null.
        return playerTags.getOrDefault(player, "");
    }

    public static Map<String, String> getAllTags() {
        // Returns a copy, so a caller's edits reach neither storage nor the file.
        return new HashMap<>(playerTags);
    }

    public static List<TimestampedNote> getNoteHistory(String player) {
        // Returns the stored list itself when present, so adding to it changes the history. A
        // player with no history gets an immutable empty list, which throws on add.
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
     * Writes the same snapshot under one timestamped name, for example notes_ followed by
     * yyyy-MM-dd_HH-mm-ss, into both folders, so each export can be imported at once. Two exports
     * within the same second overwrite each other.
     */
    public static void exportNotes() {
        try {
            Files.createDirectories(EXPORT_DIR);
            Files.createDirectories(IMPORT_DIR);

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
            try (Writer writer = Files.newBufferedWriter(importPath)) {
                GSON.toJson(data, writer);
            }

            LOGGER.info("Notes exported to {}", exportPath);
        } catch (IOException e) {
            LOGGER.error("Failed to export notes", e);
        }
    }

    /**
     * fileName is resolved inside the import folder. A missing file is logged and nothing changes.
     * An empty file parses to null and also changes nothing.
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
                    // Sections absent from the file become empty collections rather than keeping
                    // the current ones.
                    playerNotes = data.notes != null ? data.notes : new HashMap<>();
                    favouritePlayers = data.favourites != null ? data.favourites : new HashSet<>();
                    playerTags = data.tags != null ? data.tags : new HashMap<>();
                    noteHistories = data.histories != null ? data.histories : new HashMap<>();

                    // An absent or null pinnedPlayer keeps the current pin instead of clearing it.
                    if (data.pinnedPlayer != null) {
                        PinnedNoteManager.loadPinnedState(data.pinnedPlayer);
                    }

                    selectedFilterTag = data.selectedFilterTag != null ? data.selectedFilterTag : "All";
                    // A file without overlayMinimized leaves the Gson default of false here.
                    overlayMinimized = data.overlayMinimized;

                    // Copies the imported state into the main notes file so it survives a restart.
                    saveNotes();
                    LOGGER.info("Notes imported from {}", importPath);
                }
            }
        } catch (IOException | JsonParseException e) {
            LOGGER.error("Failed to import notes", e);
        }
    }

    /**
     * If there is no file, the defaults stay. Each section is parsed on its own, so a file without
     * "tags" still loads the other sections. A failure partway is logged and leaves earlier
     * sections already replaced.
     */
    public static void loadNotes() {
        if (!Files.exists(NOTES_FILE)) {
            LOGGER.info("Notes file not found, skipping load.");
            return;
        }

        try (Reader reader = Files.newBufferedReader(NOTES_FILE)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();

            Type notesType = new TypeToken<Map<String, String>>() {
            }.getType();
            playerNotes = GSON.fromJson(json.get("notes"), notesType);
            if (playerNotes == null) playerNotes = new HashMap<>();

            Type favType = new TypeToken<Set<String>>() {
            }.getType();
            favouritePlayers = GSON.fromJson(json.get("favourites"), favType);
            if (favouritePlayers == null) favouritePlayers = new HashSet<>();

            Type tagType = new TypeToken<Map<String, String>>() {
            }.getType();
            playerTags = GSON.fromJson(json.get("tags"), tagType);
            if (playerTags == null) playerTags = new HashMap<>();

            // Histories handling
            noteHistories.clear();
            // Histories are read by hand so that an entry can be either a bare string or a
            // note/timestamp object.
            JsonObject historiesJson = json.getAsJsonObject("histories");
            if (historiesJson != null) {
                for (String player : historiesJson.keySet()) {
                    List<TimestampedNote> list = new ArrayList<>();
                    JsonElement arrElem = historiesJson.get(player);
                    if (arrElem.isJsonArray()) {
                        for (JsonElement elem : arrElem.getAsJsonArray()) {
                            if (elem.isJsonPrimitive() && elem.getAsJsonPrimitive().isString()) {
                                list.add(new TimestampedNote(elem.getAsString()));
                            } else if (elem.isJsonObject()) {
                                TimestampedNote tsNote = GSON.fromJson(elem, TimestampedNote.class);
                                // Objects without a note field are dropped.
                                if (tsNote.note != null) list.add(tsNote);
                            }
                        }
                    }
                    noteHistories.put(player, list);
                }
            }

            // Load pinnedPlayer if present
            if (json.has("pinnedPlayer")) {
                // An explicit JSON null unpins, while a missing key keeps whatever
                // PinnedNoteManager already holds.
                PinnedNoteManager.loadPinnedState(json.get("pinnedPlayer").isJsonNull() ? null : json.get("pinnedPlayer").getAsString());
            }

            // Load selectedFilterTag if present (persistence)
            if (json.has("selectedFilterTag")) {
                selectedFilterTag = json.get("selectedFilterTag").getAsString();
            }

            // Load overlay minimized state if present
            if (json.has("overlayMinimized")) {
                overlayMinimized = json.get("overlayMinimized").getAsBoolean();
            }

            LOGGER.info("Successfully loaded notes, favourites, tags, histories, pinned state, and filter tag!");
        } catch (IOException | RuntimeException e) {
            LOGGER.error("Failed to load player notes: ", e);
        }
    }

    public static void saveNotes() {
        try {
            // Rewrites the whole file on every call. On an I/O error it only logs, and memory
            // keeps the unsaved change.
            Files.createDirectories(NOTES_FILE.getParent());

            StorageData data = new StorageData();
            data.notes = playerNotes;
            data.favourites = favouritePlayers;
            data.tags = playerTags;
            data.histories = noteHistories;
            data.pinnedPlayer = PinnedNoteManager.getPinnedPlayer();
            data.selectedFilterTag = selectedFilterTag;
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
     * Leaves the filter tag and the minimized flag as they are. unpin writes once before the final
     * saveNotes.
     */
    public static void clearAllNotes() {
        playerNotes.clear();
        favouritePlayers.clear();
        playerTags.clear();
        noteHistories.clear();
        unpin();
        saveNotes();
    }

    public static void forceSave() {
        saveNotes();
    }

    // Methods to access and modify the selectedFilterTag
    public static String getSelectedFilterTag() {
        return selectedFilterTag;
    }

    public static void setSelectedFilterTag(String tag) {
        // Null falls back to "All", the same default used when loading, and the value is written
        // at once.
        selectedFilterTag = tag == null ? "All" : tag;
        forceSave();
    }
}
