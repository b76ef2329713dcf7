// Stand-in for Fabric API's KeyBindingHelper: registers a mod's key mapping.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    private KeyBindingHelper() {
    }

    /** The stand-in's mappings take presses from the moment they are made, so this hands it back. */
    public static class_304 registerKeyBinding(class_304 mapping) {
        return mapping;
    }
}
