// Stand-in for Minecraft's Gui (intermediary class_329): the in-game overlay, here only its chat.
package net.minecraft;

public class class_329 {
    private final class_338 chat = new class_338();

    /** getChat */
    public class_338 method_1743() {
        return chat;
    }
}
