// Stand-in for Minecraft's MouseButtonInfo (intermediary class_11910): which mouse button an event is
// about (comp_4801 button).
package net.minecraft;

public record class_11910(int comp_4801) {
}
