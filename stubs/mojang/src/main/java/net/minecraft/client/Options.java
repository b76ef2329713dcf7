// Stand-in for Minecraft's Options: the option the mod reads (F1 flips it in game).
package net.minecraft.client;

public class Options {
    public boolean hideGui;
}
