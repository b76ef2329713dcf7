// Stand-in for Minecraft's NarrationElementOutput (intermediary class_6382): the narrator's input
// (the stand-in has no narrator).
package net.minecraft;

public interface class_6382 {
}
