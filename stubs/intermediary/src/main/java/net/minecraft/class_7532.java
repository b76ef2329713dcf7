// Stand-in for Minecraft's PlayerFaceExtractor (intermediary class_7532): draws a player's face.
package net.minecraft;

public class class_7532 {
    /** Draws the face of the skin's owner. */
    public static void method_52722(class_332 context, class_8685 skin, int x, int y, int size) {
        context.canvas().face(skin.owner(), x, y, size);
    }
}
