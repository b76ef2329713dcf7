// Stand-in for Minecraft's InputConstants: the kind of input a key mapping is bound to.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type {
        /**
         * Only KEYSYM here; the real enum also has SCANCODE and MOUSE.
         */
        KEYSYM
    }
}
