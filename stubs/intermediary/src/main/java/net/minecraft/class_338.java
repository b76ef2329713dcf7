// Stand-in for Minecraft's ChatComponent (intermediary class_338): chat lines print on the console.
package net.minecraft;

public class class_338 {
    /** addClientSystemMessage */
    public void method_1812(class_2561 message) {
        System.out.println("[chat] " + message.getString());
    }
}
