// Stand-in for Minecraft's DeltaTracker (intermediary class_9779): handed to HUD callbacks; the
// stand-in keeps no partial ticks.
package net.minecraft;

public class class_9779 {
}
