/*
 * Two client helpers: one formats a player's position as text, the other copies the connection's
 * player list entries into a list the caller supplies.
 */
package com.ralbetix.api;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_640;

@Environment(EnvType.CLIENT)
public class PlayerInfo
{
    public static String getPlayerCoordinates(class_1657 player)
    {
        if (player != null)
        {
            // The int cast truncates toward zero, so x = -3.7 prints as -3, not -4.
            int x = (int) player.method_23317();
            int y = (int) player.method_23318();
            int z = (int) player.method_23321();

            return "X: " + x + " Y: " + y + " Z: " + z;
        }
        else
        {
            return "";
        }
    }

    public static List<class_640> getOnlinePlayers(class_310 mc, List<class_640> entriesList)
    {
        if (mc != null && mc.method_1562() != null)
        {
            // Entries are appended to the caller's list rather than replacing it. A null client or
            // handler returns null instead of a list.
            entriesList.addAll(mc.method_1562().method_2880());

            return entriesList;
        }

        return null;
    }

}
