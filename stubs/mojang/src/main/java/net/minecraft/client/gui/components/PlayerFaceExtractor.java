// Stand-in for Minecraft's PlayerFaceExtractor: draws a player's face.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.player.PlayerSkin;

public class PlayerFaceExtractor {
    public static void extractRenderState(GuiGraphicsExtractor context, PlayerSkin skin, int x, int y, int size) {
        context.canvas().face(skin.owner(), x, y, size);
    }
}
