// Stand-in for Minecraft's MouseButtonEvent (intermediary class_11909): a click at a point in GUI
// units (comp_4798 x, comp_4799 y, comp_4800 button info).
package net.minecraft;

public record class_11909(double comp_4798, double comp_4799, class_11910 comp_4800) {
}
