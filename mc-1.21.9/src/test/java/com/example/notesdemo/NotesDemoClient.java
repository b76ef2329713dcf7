/*
 * Registers the client command /notesdemo. When run, it saves a note for Bob and pins him, then
 * sends three feedback lines read back through the API: the note, the pinned note and the history.
 * Last, it opens the history screen for Bob. The note is saved first so that the pin and the three
 * reads after it all see that note.
 */
package com.example.notesdemo;

import com.ralbetix.api.NoteScreens;
import com.ralbetix.api.NoteStorage;
import com.ralbetix.api.PinnedNotes;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.minecraft.class_2561;

/** Another mod, as the README shows it: its /notesdemo command goes through the notes API. */
public class NotesDemoClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) ->
                dispatcher.register(ClientCommandManager.literal("notesdemo").executes(ctx -> {
                    NoteStorage.saveNoteToStorage("Bob", "sells iron");
                    PinnedNotes.pinPlayer("Bob");
                    ctx.getSource().sendFeedback(class_2561.method_43470("Note: " + NoteStorage.getPlayerNote("Bob")));
                    ctx.getSource().sendFeedback(class_2561.method_43470("Pinned: " + PinnedNotes.getCurrentlyPinnedNote()));
                    ctx.getSource().sendFeedback(class_2561.method_43470("History: " + NoteStorage.getHistoryFromPlayer("Bob")));
                    NoteScreens.openHistoryScreen(null, "Bob");
                    // Returning 1 reports the command as having run once successfully.
                    return 1;
                })));
    }
}
