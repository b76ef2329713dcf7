// Stand-in for Minecraft's LocalPlayer (intermediary class_746): the player this client plays as.
package net.minecraft;

public class class_746 extends class_1657 {
    /** sendMessage: to the action bar when overlay is true, else to chat. */
    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println((overlay ? "[action bar] " : "[chat] ") + message.getString());
    }
}
