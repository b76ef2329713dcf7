// Stand-in for Minecraft's KeyEvent (intermediary class_11908): a key press with its GLFW key code.
package net.minecraft;

public record class_11908(int key, int scancode, int modifiers) {
    /** input: the key code */
    public int method_74228() {
        return key;
    }

    /** isConfirmation: Enter, or the keypad's Enter. */
    public boolean method_74230() {
        return key == 257 || key == 335;
    }
}
