// Stand-in for Minecraft's ClientPacketListener (intermediary class_634): the connection to a server,
// with its online players.
package net.minecraft;

import java.util.Collection;
import java.util.List;

/**
 * Typing always appends, with no cursor or length cap; the real EditBox inserts at its cursor, up
 * to a maximum length.
 */
public class class_634 {
    private final List<class_640> players;

    public class_634(List<class_640> players) {
        this.players = players;
    }

    /** getOnlinePlayers */
    public Collection<class_640> method_2880() {
        return players;
    }
}
