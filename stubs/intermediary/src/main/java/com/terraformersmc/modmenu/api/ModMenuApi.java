// Stand-in for Mod Menu's ModMenuApi: the "modmenu" entry point a mod offers its config screen by.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    /** The factory of the mod's config screen; by default the mod has none. */
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
