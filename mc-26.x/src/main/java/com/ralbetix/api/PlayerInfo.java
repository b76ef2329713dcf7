package com.ralbetix.api;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

/**
 * Shares a simple name with the client's multiplayer PlayerInfo, so that type is written fully
 * qualified below.
 */
public class PlayerInfo {

    /**
     * Gets a given player's current X Y Z position
     *
     * @param player Player entity
     * @return The coordinate information as a String
     */
    public static String getPlayerCoordinates(Player player) {
        if (player != null) {
            // Casting truncates toward zero rather than flooring, so -0.5 becomes 0, not -1.
            int x = (int) player.getX();
            int y = (int) player.getY();
            int z = (int) player.getZ();
            return "X: " + x + " Y: " + y + " Z: " + z;
        } else {
            // Gives an empty string rather than null, so callers can concatenate the result
            // directly.
            return "";
        }
    }

    /**
     * Gets a list of all online players for managing info related to them.
     *
     * @param client The minecraft client whose connection is queried.
     * @param onlinePlayers PlayerInfo list that the online players are added to
     * @return List of online players, or null if there is no connection
     */
    public static List<net.minecraft.client.multiplayer.PlayerInfo> getOnlinePlayers(Minecraft client,
            List<net.minecraft.client.multiplayer.PlayerInfo> onlinePlayers) {
        // The connection is null outside a world or server, for example on the title screen.
        if (client != null && client.getConnection() != null) {
            // Appends to the list the caller passed in, so entries already in that list are kept
            // and the same list is returned.
            onlinePlayers.addAll(client.getConnection().getOnlinePlayers());
            return onlinePlayers;
        } else {
            return null;
        }
    }
}
