/*
 * Registers a client-side "/notes" command tree whose subcommands read and change notes held by
 * PlayerNoteStorage, pin a note through PinnedNoteManager, and show one random note per calendar
 * day. Each branch reads its Brigadier arguments, calls the storage, and reports through
 * sendFeedback, returning 1 whether or not anything was found. The daily limit is kept in a file
 * under the config directory holding the last date a note was shown, so it survives restarts. Tab
 * completion offers connected player names for "add" and names that already have notes for "view",
 * "delete" and "pin".
 */
package com.ralbetix;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_640;

@Environment(EnvType.CLIENT)
public class NotesCommand {

    /**
     * Holds one ISO year-month-day string written by showDailyNote; it is compared as exact text,
     * so any other content counts as a different day.
     */
    private static final Path LAST_DAILY_FILE = FabricLoader.getInstance().getConfigDir().resolve("ntf_last_daily.txt");

    /**
     * Every subcommand hangs off the single "notes" literal, and "unpin" is attached to that
     * literal rather than under "pin", so it takes no argument.
     */
    public static void register(CommandDispatcher<FabricClientCommandSource> dispatcher) {
        dispatcher.register(ClientCommandManager.literal("notes")
                .executes(ctx -> {
                    ctx.getSource().sendFeedback(class_2561.method_43470("Usage: /notes help"));
                    return 1;
                })
                .then(ClientCommandManager.literal("help")
                        .executes(ctx -> {
                            ctx.getSource().sendFeedback(class_2561.method_43470("Notes Commands:"));
                            ctx.getSource().sendFeedback(class_2561.method_43470("/notes list - List all saved notes"));
                            ctx.getSource().sendFeedback(class_2561.method_43470("/notes add <player> <note> - Add note for a player"));
                            ctx.getSource().sendFeedback(class_2561.method_43470("/notes view <player> - View a player's note"));
                            ctx.getSource().sendFeedback(class_2561.method_43470("/notes delete <player> - Delete a player's note"));
                            ctx.getSource().sendFeedback(class_2561.method_43470("/notes daily - Show a random note once per day"));
                            ctx.getSource().sendFeedback(class_2561.method_43470("/notes pin - Pins a note to the side of the screen"));
                            ctx.getSource().sendFeedback(class_2561.method_43470("/notes unpin - Removes a pinned note."));
                            ctx.getSource().sendFeedback(class_2561.method_43470("/notes help - Shows this help message"));
                            return 1;
                        })
                )
                .then(ClientCommandManager.literal("list")
                        .executes(ctx -> {
                            // An empty map gives one message instead of a header with no lines;
                            // otherwise each entry prints as "- name: note" in the map's own
                            // iteration order.
                            if (PlayerNoteStorage.getAllNotes().isEmpty()) {
                                ctx.getSource().sendFeedback(class_2561.method_43470("No notes saved."));
                            } else {
                                ctx.getSource().sendFeedback(class_2561.method_43470("Saved Notes:"));
                                PlayerNoteStorage.getAllNotes().forEach((player, note) ->
                                        ctx.getSource().sendFeedback(class_2561.method_43470("- " + player + ": " + note)));
                            }
                            return 1;
                        })
                )
                .then(ClientCommandManager.literal("add")
                        .then(ClientCommandManager.argument("player", StringArgumentType.word())
                                .suggests(NotesCommand::suggestOnlinePlayers)
                                .then(ClientCommandManager.argument("note", StringArgumentType.greedyString())
                                        .executes(ctx -> {
                                            String player = StringArgumentType.getString(ctx, "player");
                                            // "player" is a single word while "note" is greedy and
                                            // takes the rest of the input, so "/notes add Steve
                                            // meet at spawn" saves "meet at spawn" for Steve.
                                            String note = StringArgumentType.getString(ctx, "note");
                                            PlayerNoteStorage.saveNote(player, note);
                                            ctx.getSource().sendFeedback(class_2561.method_43470("Added note for " + player + ": " + note));
                                            return 1;
                                        })
                                )
                        )
                )
                .then(ClientCommandManager.literal("view")
                        .then(ClientCommandManager.argument("player", StringArgumentType.word())
                                .suggests(NotesCommand::suggestSavedPlayers)
                                .executes(ctx -> {
                                    String player = StringArgumentType.getString(ctx, "player");
                                    String note = PlayerNoteStorage.getNote(player);
                                    // Null and an empty string are both reported as missing, so a
                                    // player saved with an empty note reads as having none.
                                    if (note == null || note.isEmpty()) {
                                        ctx.getSource().sendFeedback(class_2561.method_43470("No note found for " + player));
                                    } else {
                                        ctx.getSource().sendFeedback(class_2561.method_43470(player + "'s note: " + note));
                                    }
                                    return 1;
                                })
                        )
                )
                .then(ClientCommandManager.literal("delete")
                        .then(ClientCommandManager.argument("player", StringArgumentType.word())
                                .suggests(NotesCommand::suggestSavedPlayers)
                                .executes(ctx -> {
                                    String player = StringArgumentType.getString(ctx, "player");
                                    // hasNote decides which message is sent; removeNote is only
                                    // called for a name that has a note.
                                    if (PlayerNoteStorage.hasNote(player)) {
                                        PlayerNoteStorage.removeNote(player);
                                        ctx.getSource().sendFeedback(class_2561.method_43470("Deleted note for " + player));
                                    } else {
                                        ctx.getSource().sendFeedback(class_2561.method_43470("No note found for " + player));
                                    }
                                    return 1;
                                })
                        )
                )
                .then(ClientCommandManager.literal("daily")
                        .executes(ctx -> {
                            return showDailyNote(ctx);
                        }))
                .then(ClientCommandManager.literal("pin")
                        .then(ClientCommandManager.argument("player", StringArgumentType.word())
                                .suggests(NotesCommand::suggestSavedPlayers)
                                .executes(ctx -> {
                                    String player = StringArgumentType.getString(ctx, "player");
                                    String note = PlayerNoteStorage.getNote(player);
                                            // Uses the same non-empty test as "view", so this
                                            // command only pins a player whose note "view" would
                                            // show.
                                            if (note != null && !note.isEmpty()) {
                                                PinnedNoteManager.pin(player);
                                                ctx.getSource().sendFeedback(class_2561.method_43470("📌 Pinned note for " + player));
                                            } else {
                                                ctx.getSource().sendFeedback(class_2561.method_43470("No note found for " + player));
                                            }
                        return 1;
                    })
                )
        )
        .then(ClientCommandManager.literal("unpin")
                .executes(ctx -> {
                    // The pinned name is read from PlayerNoteStorage but cleared through
                    // PinnedNoteManager.pin(null); the message is sent first, so it names the
                    // player read before pin(null) runs.
                    if (PlayerNoteStorage.getPinnedPlayer() != null) {
                        ctx.getSource().sendFeedback(class_2561.method_43470("Unpinned note for " + PlayerNoteStorage.getPinnedPlayer()));
                        PinnedNoteManager.pin(null);
                    } else {
                        ctx.getSource().sendFeedback(class_2561.method_43470("No note is currently pinned."));
                    }
                    return 1;
                })
        ));
    }

    /**
     * Returns early if the stored date equals today, otherwise picks a random entry and then
     * records today. The date is written only after a note was shown, so running it with no notes
     * saved does not use up the day.
     */
    private static int showDailyNote(CommandContext<FabricClientCommandSource> ctx) {
        LocalDate today = LocalDate.now();

        // A missing file means no daily note has been shown yet. On a read failure the trace is
        // printed and the method carries on, so an unreadable file does not block the note.
        if (Files.exists(LAST_DAILY_FILE)) {
            try {
                String lastUsed = Files.readString(LAST_DAILY_FILE).trim();
                // LocalDate.now uses the system default zone, so the day turns over at local
                // midnight; any differing stored date, earlier or later, allows a new note.
                if (lastUsed.equals(today.toString())) {
                    ctx.getSource().sendFeedback(class_2561.method_43470("You’ve already viewed your daily note today! Come back tomorrow."));
                    return 1;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Map<String, String> notes = PlayerNoteStorage.getAllNotes();
        if (notes.isEmpty()) {
            ctx.getSource().sendFeedback(class_2561.method_43470("No saved notes to show."));
            return 1;
        }

        // The entry set is copied into a list so an index can pick from it; nextInt(size) gives 0
        // to size - 1, e.g. with 3 notes the index is 0, 1 or 2.
        List<Map.Entry<String, String>> entries = List.copyOf(notes.entrySet());
        Map.Entry<String, String> randomEntry = entries.get(new Random().nextInt(entries.size()));

        ctx.getSource().sendFeedback(class_2561.method_43470("📓 Daily Note (" + randomEntry.getKey() + "): " + randomEntry.getValue()));

        // If this write fails the note has already been shown but the date is not recorded, so
        // another daily note can be shown the same day.
        try {
            Files.writeString(LAST_DAILY_FILE, today.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }

        return 1;
    }

    private static CompletableFuture<Suggestions> suggestOnlinePlayers(CommandContext<FabricClientCommandSource> context,
                                                                       SuggestionsBuilder builder) {
        // When method_1562() returns null an empty list is used and nothing is offered; otherwise
        // each entry's method_2966 result is mapped to its GameProfile name.
        List<String> onlinePlayers = class_310.method_1551().method_1562() != null ?
                class_310.method_1551().method_1562().method_2880().stream()
                        .map(class_640::method_2966)
                        .map(GameProfile::name)
                        .toList() :
                List.of();
        onlinePlayers.forEach(builder::suggest);
        return builder.buildFuture();
    }

    private static CompletableFuture<Suggestions> suggestSavedPlayers(CommandContext<FabricClientCommandSource> context,
                                                                      SuggestionsBuilder builder) {
        // Offers only names that are keys of the saved notes, so the commands that need an
        // existing note complete to players that have one.
        PlayerNoteStorage.getAllNotes().keySet().forEach(builder::suggest);
        return builder.buildFuture();
    }
}
