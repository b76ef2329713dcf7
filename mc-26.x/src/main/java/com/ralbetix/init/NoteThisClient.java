/*
 * Fabric client initializer that registers the /notes client command, then a HUD callback that
 * draws the pinned-note overlay on each HUD render, then the key mapping setup, which also loads
 * saved notes. It also holds three named SLF4J loggers that other classes fetch through static
 * getters, as KeyMappingInit does for its own logger.
 */
package com.ralbetix.init;

import com.ralbetix.misc.NotesCommand;
import com.ralbetix.screens.PinnedHudOverlay;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.client.Minecraft;

import org.slf4j.LoggerFactory;

public class NoteThisClient implements ClientModInitializer {

    private static final org.slf4j.Logger MAIN_LOGGER = LoggerFactory.getLogger("Note This");
    /**
     * The loggers are static finals created when the class loads, so KeyMappingInit's static field
     * can fetch one as soon as that class initialises.
     */
    private static final org.slf4j.Logger KEYMAPPING_LOGGER = LoggerFactory.getLogger("(nts) KeyMapping Init");
    private static final org.slf4j.Logger STORAGE_LOGGER = LoggerFactory.getLogger("(nts) Note Storage");

    @Override
    public void onInitializeClient() {

        MAIN_LOGGER.info("Note This, loaded!");

        // Register the /notes command
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) ->
                NotesCommand.register(dispatcher)
        );

        // Draw the pinned note on the HUD
        HudRenderCallback.EVENT.register((context, tickCounter) ->
                PinnedHudOverlay.render(context, tickCounter, Minecraft.getInstance())
        );

        // Init Keymappings & Note Loading
        KeyMappingInit.registerKeyMappings();
    }

    public static org.slf4j.Logger getMainLogger() {
        return MAIN_LOGGER;
    }

    public static org.slf4j.Logger getKeymappingLogger() {
        return KEYMAPPING_LOGGER;
    }

    public static org.slf4j.Logger getStorageLogger() {
        return STORAGE_LOGGER;
    }
}
