// Stand-in for Minecraft's ChatComponent: chat lines print on the console.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class ChatComponent {
    public void addClientSystemMessage(Component message) {
        System.out.println("[chat] " + message.getString());
    }
}
