/*
 * Gives Mod Menu, on the client only, the factory it uses to open this mod's config screen, built
 * by NotesConfigScreen.build.
 */
package com.ralbetix;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class NotesToSelfModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return NotesConfigScreen::build;
    }
}
