/*
 * Builds a Cloth Config screen listing saved notes with a tag filter, per-note edit, favourite,
 * tag and delete entries, and a global delete-all toggle. Edits are not written as they are made:
 * each entry's save consumer calls PlayerNoteStorage when the screen is saved, and forceSave is
 * set as the saving runnable. The visible list is fixed when build runs, using the filter tag
 * stored then, so a changed filter affects the list only the next time the screen is built.
 */
package com.ralbetix;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class NotesConfigScreen {
    /**
     * "All" only makes sense as a filter and is dropped from the per-note tag choices; "None"
     * stands for an untagged note, which the save consumer stores as an empty string.
     */
    private static final String[] TAG_OPTIONS = {
            "All",
            "None",
            "Coordinates",
            "Description",
            "Important"
    };

    /**
     * Returns a new screen on each call; parent is handed to the builder as the screen to return
     * to.
     */
    public static class_437 build(class_437 parent) {
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(class_2561.method_43471("text.ntf.player_notes"))
                .setSavingRunnable(PlayerNoteStorage::forceSave);

        ConfigEntryBuilder entryBuilder = builder.entryBuilder();

        ConfigCategory notesCategory = builder.getOrCreateCategory(class_2561.method_43471("text.ntf.all_notes"));

        //tag filters on options
        String currentFilter = PlayerNoteStorage.getSelectedFilterTag();

        notesCategory.addEntry(entryBuilder
                .startDropdownMenu(class_2561.method_43471("text.ntf.filter_tag"), currentFilter, str -> str)
                .setSelections(Arrays.asList(TAG_OPTIONS))
                .setTooltip(class_2561.method_43471("text.ntf.tag_tooltip"))
                .setSaveConsumer(PlayerNoteStorage::setSelectedFilterTag)
                .build());


        //list notes
        Map<String, String> notes = PlayerNoteStorage.getAllNotes();
        Map<String, String> tags = PlayerNoteStorage.getAllTags();

        String selectedFilter = PlayerNoteStorage.getSelectedFilterTag();
        // For any filter but "All", keeps notes whose tag equals it; a player missing from the tag
        // map counts as "None". Collectors.toMap builds a new HashMap, so order may differ from
        // the unfiltered map.
        if (!selectedFilter.equals("All")) {
            notes = notes.entrySet().stream()
                    .filter(e -> tags.getOrDefault(e.getKey(), "None").equals(selectedFilter))
                    .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
        }

        // Reached both when no notes exist and when the filter matches none.
        if (notes.isEmpty()) {
            //no notes
            notesCategory.addEntry(entryBuilder
                    .startTextDescription(class_2561.method_43471("text.ntf.no_notes"))
                    .build());
        } else {
            // Each note gets four entries in a fixed order, and each save consumer captures the
            // player name of its own loop pass.
            for (var entry : notes.entrySet()) {
                String player = entry.getKey();
                String note = entry.getValue();

                // option: edit notes
                notesCategory.addEntry(entryBuilder
                        .startStrField(class_2561.method_43471(player + " Note"), note)
                        .setTooltip(class_2561.method_43471("Edit note for " + player))
                        .setSaveConsumer(newNote -> PlayerNoteStorage.saveNote(player, newNote))
                        .build());

                // option: favourite
                boolean isFav = PlayerNoteStorage.isFavourite(player);
                notesCategory.addEntry(entryBuilder
                        .startBooleanToggle(class_2561.method_43471("★ Favourite: " + player), isFav)
                        .setSaveConsumer(fav -> {
                            if (fav) PlayerNoteStorage.addFavourite(player);
                            else PlayerNoteStorage.removeFavourite(player);
                        })
                        .build());

                // option: edit tags
                String currentTag = PlayerNoteStorage.getTag(player);
                // An empty stored tag is shown as "None" so the dropdown starts on one of its
                // listed choices.
                if (currentTag.isEmpty()) currentTag = "None";

                // subList(1, 5) yields None, Coordinates, Description and Important; choosing None
                // saves an empty tag.
                notesCategory.addEntry(entryBuilder
                        .startDropdownMenu(class_2561.method_43470(player + " Tag"), currentTag, str -> str)
                        .setSelections(Arrays.asList(TAG_OPTIONS).subList(1, TAG_OPTIONS.length)) // Exclude "All"
                        .setDefaultValue("None")
                        .setTooltip(class_2561.method_43471("text.ntf.assign_tag"))
                        .setSaveConsumer(tag -> PlayerNoteStorage.setTag(player, tag.equals("None") ? "" : tag))
                        .build());

                // option: delete notes
                notesCategory.addEntry(entryBuilder
                        .startBooleanToggle(class_2561.method_43471("text.ntf.delete"), false)
                        .setTooltip(class_2561.method_43471("text.ntf.del_tooltip"))
                        .setSaveConsumer(shouldRemove -> {
                            // The toggle starts false, so a note is removed only if the user
                            // switches it on before saving.
                            if (shouldRemove) PlayerNoteStorage.removeNote(player);
                        })
                        .build());
            }
        }

        //Global options
        ConfigCategory globalCategory = builder.getOrCreateCategory(class_2561.method_43471("text.ntf.options"));

        //delete all notes
        globalCategory.addEntry(entryBuilder
                .startBooleanToggle(class_2561.method_43471("text.ntf.delete_all"), false)
                .setTooltip(class_2561.method_43471("text.ntf.del_all_tooltip"))
                .setSaveConsumer(shouldClear -> {
                    // Clears every note only when the toggle is on at save time.
                    if (shouldClear) {
                        PlayerNoteStorage.clearAllNotes();
                    }
                })
                .build());

        return builder.build();
    }
}
