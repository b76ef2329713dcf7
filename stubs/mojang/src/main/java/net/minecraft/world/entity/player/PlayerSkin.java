// Stand-in for Minecraft's PlayerSkin: whose face it is.
package net.minecraft.world.entity.player;

public record PlayerSkin(String owner) {
}
