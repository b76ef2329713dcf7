// Stand-in for Minecraft's InputConstants (intermediary class_3675): the kind of input a key mapping
// is bound to.
package net.minecraft;

public class class_3675 {
    /** InputConstants.Type */
    public enum class_307 {
        /** KEYSYM */
        field_1668
    }
}
