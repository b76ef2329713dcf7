/*
 * Registers a key mapping that defaults to N, loads saved notes, and hooks a check at the end of
 * each client tick that opens the notes screen when the key has been pressed. The tick callback
 * reads the field that is set first in registerKeyMappings.
 */
package com.ralbetix.init;

import com.mojang.blaze3d.platform.InputConstants;
import com.ralbetix.misc.PlayerNoteStorage;
import com.ralbetix.screens.PlayerNotesScreen;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;

import org.lwjgl.glfw.GLFW;

public class KeyMappingInit {

    private static KeyMapping openNotesKey;

    private static final org.slf4j.Logger LOGGER = NoteThisClient.getKeymappingLogger();

    public static void registerKeyMappings() {

        openNotesKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.ntf.open_notes",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_N,
                KeyMapping.Category.MISC
        ));

        // Notes are loaded here during client init, so stored notes are in memory before any
        // screen or command reads them.
        PlayerNoteStorage.loadNotes();

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // consumeClick is drained in a loop so every press queued since the last tick is
            // handled. Presses made while no world is loaded are consumed and dropped, not kept
            // for later.
            while (openNotesKey.consumeClick()) {
                if (client.level != null) {
                    client.setScreen(new PlayerNotesScreen());
                }
            }
        });

        LOGGER.info("Initialised key mapping for opening notes");
    }
}
