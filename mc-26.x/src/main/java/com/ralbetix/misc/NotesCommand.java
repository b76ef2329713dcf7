/*
 * Builds the client-side /notes command tree with Brigadier, with subcommands for help, list, add,
 * view, delete, daily, pin and unpin, each replying through chat feedback and returning 1. Note
 * reads and writes go to PlayerNoteStorage and pinning goes through PinnedNoteManager. The daily
 * subcommand keeps the date of the last view in a text file in the config directory, so a second
 * request on the same local date is refused. Tab completion offers online player names for add and
 * names with saved notes for the other player arguments.
 */
package com.ralbetix.misc;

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
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

@Environment(EnvType.CLIENT)
public class NotesCommand {

    /**
     * Resolved once when the class loads, from Fabric's config directory. The file holds only the
     * text of LocalDate.toString() for the last day a daily note was shown.
     */
    private static final Path LAST_DAILY_FILE = FabricLoader.getInstance().getConfigDir().resolve("ntf_last_daily.txt");

    /**
     * Registers one literal root, so every subcommand is a child node of "notes". A node without
     * executes can't end a command: "/notes add" followed by a name only, with no note text, is
     * rejected by Brigadier as incomplete.
     */
    public static void register(CommandDispatcher<FabricClientCommandSource> dispatcher) {
        dispatcher.register(
                ClientCommands.literal("notes")
                        .executes(ctx -> {
                            // A bare "/notes" only points the user to the help subcommand.
                            ctx.getSource().sendFeedback(Component.literal("Usage: /notes help"));
                            return 1;
                        })
                        .then(ClientCommands.literal("help")
                                .executes(ctx -> {
                                    ctx.getSource().sendFeedback(Component.literal("Notes Commands:"));
                                    ctx.getSource().sendFeedback(Component.literal("/notes list - List all saved notes"));
                                    ctx.getSource().sendFeedback(Component.literal("/notes add <player> <note> - Add note for a player"));
                                    ctx.getSource().sendFeedback(Component.literal("/notes view <player> - View a player's note"));
                                    ctx.getSource().sendFeedback(Component.literal("/notes delete <player> - Delete a player's note"));
                                    ctx.getSource().sendFeedback(Component.literal("/notes daily - Show a random note once per day"));
                                    ctx.getSource().sendFeedback(Component.literal("/notes pin - Pins a note to the side of the screen"));
                                    ctx.getSource().sendFeedback(Component.literal("/notes unpin - Removes a pinned note."));
                                    ctx.getSource().sendFeedback(Component.literal("/notes help - Shows this help message"));
                                    return 1;
                                })
                        )
                        .then(ClientCommands.literal("list")
                                .executes(ctx -> {
                                    if (PlayerNoteStorage.getAllNotes().isEmpty()) {
                                        ctx.getSource().sendFeedback(Component.literal("No notes saved."));
                                    } else {
                                        ctx.getSource().sendFeedback(Component.literal("Saved Notes:"));
                                        // getAllNotes is called again to iterate, printing each
                                        // entry as "- player: note" in the order the returned map
                                        // iterates.
                                        PlayerNoteStorage.getAllNotes().forEach((player, note) -> ctx.getSource().sendFeedback(Component.literal("- " + player + ": " + note)));
                                    }
                                    return 1;
                                })
                        )
                        .then(ClientCommands.literal("add")
                                .then(ClientCommands.argument("player", StringArgumentType.word())
                                        .suggests((ctx, builder) -> suggestOnlinePlayers(ctx, builder))
                                        .then(ClientCommands.argument("note", StringArgumentType.greedyString())
                                                .executes(ctx -> {
                                                    String player = StringArgumentType.getString(ctx, "player");
                                                    String note = StringArgumentType.getString(ctx, "note");
                                                    // The name isn't checked against the online list,
                                                    // because suggestions only help with typing, so a
                                                    // note can be saved for any name.
                                                    PlayerNoteStorage.saveNote(player, note);
                                                    ctx.getSource().sendFeedback(Component.literal("Added note for " + player + ": " + note));
                                                    return 1;
                                                })
                                        )
                                )
                        )
                        .then(ClientCommands.literal("view")
                                .then(ClientCommands.argument("player", StringArgumentType.word())
                                        .suggests((ctx, builder) -> suggestSavedPlayers(ctx, builder))
                                        .executes(ctx -> {
                                            String player = StringArgumentType.getString(ctx, "player");
                                            String note = PlayerNoteStorage.getNote(player);
                                            // A stored empty note is answered the same way as a
                                            // missing one.
                                            if (note != null && !note.isEmpty()) {
                                                ctx.getSource().sendFeedback(Component.literal(player + "'s note: " + note));
                                            } else {
                                                ctx.getSource().sendFeedback(Component.literal("No note found for " + player));
                                            }
                                            return 1;
                                        })
                                )
                        )
                        .then(ClientCommands.literal("delete")
                                .then(ClientCommands.argument("player", StringArgumentType.word())
                                        .suggests((ctx, builder) -> suggestSavedPlayers(ctx, builder))
                                        .executes(ctx -> {
                                            String player = StringArgumentType.getString(ctx, "player");
                                            // hasNote is checked first so the reply can report a
                                            // missing note, and removeNote is only called for a
                                            // name that has one.
                                            if (PlayerNoteStorage.hasNote(player)) {
                                                PlayerNoteStorage.removeNote(player);
                                                ctx.getSource().sendFeedback(Component.literal("Deleted note for " + player));
                                            } else {
                                                ctx.getSource().sendFeedback(Component.literal("No note found for " + player));
                                            }
                                            return 1;
                                        })
                                )
                        )
                        .then(ClientCommands.literal("daily")
                                .executes(ctx -> showDailyNote(ctx))
                        ).then(ClientCommands.literal("pin")
                                .then(ClientCommands.argument("player", StringArgumentType.word())
                                        .suggests((ctx, builder) -> suggestSavedPlayers(ctx, builder))
                                        .executes(ctx -> {
                                            String player = StringArgumentType.getString(ctx, "player");
                                            String note = PlayerNoteStorage.getNote(player);
                                            // Pinning needs a non-empty note, the same test view
                                            // uses. PinnedNoteManager.pin also saves the pinned
                                            // name through PlayerNoteStorage.
                                            if (note != null && !note.isEmpty()) {
                                                PinnedNoteManager.pin(player);
                                                ctx.getSource().sendFeedback(Component.literal("📌 Pinned note for " + player));
                                            } else {
                                                ctx.getSource().sendFeedback(Component.literal("No note found for " + player));
                                            }
                                            return 1;
                                        })
                                )
                        ).then(ClientCommands.literal("unpin")
                                        .executes(ctx -> {
                                            // The pinned name is read from PlayerNoteStorage, and
                                            // the feedback is sent before pin(null), which passes
                                            // null to savePinnedPlayer. That way the name is
                                            // printed before the pin is cleared.
                                            if (PlayerNoteStorage.getPinnedPlayer() != null) {
                                                ctx.getSource().sendFeedback(Component.literal("Unpinned note for " + PlayerNoteStorage.getPinnedPlayer()));
                                                PinnedNoteManager.pin(null);
                                            } else {
                                                ctx.getSource().sendFeedback(Component.literal("No note is currently pinned."));
                                            }

                                            return 1;
                                        }
                        )
                )
        );
    }

    /**
     * Shows one random saved note per day. If the date file already holds today's date it stops
     * there; otherwise it picks a note, prints it and then writes today's date. The date is
     * written only after a note is shown, so running it with no saved notes doesn't use up the
     * day's view.
     */
    private static int showDailyNote(CommandContext<FabricClientCommandSource> ctx) {
        LocalDate today = LocalDate.now();

        // A missing file, or one that can't be read, counts as not yet viewed: an IOException is
        // printed and the method goes on to pick a note.
        if (Files.exists(LAST_DAILY_FILE)) {
            try {
                // trim drops surrounding whitespace such as a trailing newline. The comparison is
                // exact text against LocalDate.now(), which uses the system default time zone.
                String lastUsed = Files.readString(LAST_DAILY_FILE).trim();
                if (lastUsed.equals(today.toString())) {
                    ctx.getSource().sendFeedback(Component.literal("You’ve already viewed your daily note today! Come back tomorrow."));
                    return 1;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Map<String, String> notes = PlayerNoteStorage.getAllNotes();
        if (notes.isEmpty()) {
            ctx.getSource().sendFeedback(Component.literal("No saved notes to show."));
            return 1;
        }

        // The entry set is copied into a list so an index can be drawn. nextInt(size) yields 0 to
        // size-1, so with 3 notes each of indexes 0, 1 and 2 is equally likely. The empty check
        // above keeps nextInt from receiving 0, which would throw IllegalArgumentException.
        List<Map.Entry<String, String>> entries = List.copyOf(notes.entrySet());
        Map.Entry<String, String> randomEntry = entries.get(new Random().nextInt(entries.size()));

        ctx.getSource().sendFeedback(Component.literal("📓 Daily Note (" + randomEntry.getKey() + "): " + randomEntry.getValue()));

        try {
            // If this write fails, the stack trace is printed but the note has already been shown,
            // so the command can show another note later the same day.
            Files.writeString(LAST_DAILY_FILE, today.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }

        return 1;
    }

    /**
     * Takes each name from the profiles in the current connection's player list. With no
     * connection the list is empty, and an empty suggestion set is returned.
     */
    private static CompletableFuture<Suggestions> suggestOnlinePlayers(CommandContext<FabricClientCommandSource> context, SuggestionsBuilder builder) {
        List<String> online = Minecraft.getInstance().getConnection() != null ?
                Minecraft.getInstance().getConnection().getOnlinePlayers().stream()
                        .map(player -> player.getProfile())
                        .map(profile -> profile.name())
                        .toList()
                : List.of();

        online.forEach(builder::suggest);
        return builder.buildFuture();
    }

    private static CompletableFuture<Suggestions> suggestSavedPlayers(CommandContext<FabricClientCommandSource> context, SuggestionsBuilder builder) {
        // Offers every name that has a saved note, taken from the key set of getAllNotes.
        PlayerNoteStorage.getAllNotes().keySet().forEach(builder::suggest);
        return builder.buildFuture();
    }
}
