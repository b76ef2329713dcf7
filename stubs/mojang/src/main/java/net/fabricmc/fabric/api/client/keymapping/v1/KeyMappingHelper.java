// Stand-in for Fabric API's KeyMappingHelper: registers a mod's key mapping.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
    private KeyMappingHelper() {
    }

    /** The stand-in's mappings take presses from the moment they are made, so this hands it back. */
    public static KeyMapping registerKeyMapping(KeyMapping mapping) {
        return mapping;
    }
}
