// Stand-in for Fabric API's FabricClientCommandSource: where a client command sends its replies.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class FabricClientCommandSource {
    private final Minecraft client;

    public FabricClientCommandSource(Minecraft client) {
        this.client = client;
    }

    public void sendFeedback(Component message) {
        client.gui.getChat().addClientSystemMessage(message);
    }
}
