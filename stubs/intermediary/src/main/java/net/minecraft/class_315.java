// Stand-in for Minecraft's Options (intermediary class_315): the option the mod reads (F1 flips it in
// game).
package net.minecraft;

public class class_315 {
    /** hideGui */
    public boolean field_1842;
}
