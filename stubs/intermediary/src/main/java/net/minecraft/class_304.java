// Stand-in for Minecraft's KeyMapping (intermediary class_304): counts the presses of its key until
// they are consumed.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();

    private final int key;
    private int clickCount;

    public class_304(String name, class_3675.class_307 type, int key, class_11900 category) {
        this.key = key;
        ALL.add(this);
    }

    /** consumeClick */
    public boolean method_1436() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    /** A press of the key in game clicks every mapping bound to it. */
    public static void click(int key) {
        ALL.stream().filter(k -> k.key == key).forEach(k -> k.clickCount++);
    }

    /** KeyMapping.Category */
    public enum class_11900 {
        /** MISC */
        field_62556
    }
}
