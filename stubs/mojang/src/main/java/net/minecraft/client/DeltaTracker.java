// Stand-in for Minecraft's DeltaTracker: handed to HUD callbacks; the stand-in keeps no partial ticks.
package net.minecraft.client;

public class DeltaTracker {
}
