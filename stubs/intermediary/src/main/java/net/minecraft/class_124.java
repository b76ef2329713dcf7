// Stand-in for Minecraft's ChatFormatting (intermediary class_124): the text styles the mod names.
package net.minecraft;

public enum class_124 {
    /** YELLOW */
    field_1054,
    /** BOLD */
    field_1067
}
