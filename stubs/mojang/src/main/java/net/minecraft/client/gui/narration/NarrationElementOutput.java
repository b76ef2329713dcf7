// Stand-in for Minecraft's NarrationElementOutput: the narrator's input (the stand-in has no narrator).
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
