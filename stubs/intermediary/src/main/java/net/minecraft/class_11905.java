// Stand-in for Minecraft's CharacterEvent (intermediary class_11905): one typed character
// (comp_4793 codepoint).
package net.minecraft;

public record class_11905(int comp_4793) {
}
