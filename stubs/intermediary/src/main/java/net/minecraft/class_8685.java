// Stand-in for Minecraft's PlayerSkin (intermediary class_8685): whose face it is.
package net.minecraft;

public record class_8685(String owner) {
}
