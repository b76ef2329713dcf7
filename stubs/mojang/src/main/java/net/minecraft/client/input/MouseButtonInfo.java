// Stand-in for Minecraft's MouseButtonInfo: which mouse button an event is about.
package net.minecraft.client.input;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public record MouseButtonInfo(int button) {
    /** Marks an int that is a button action: 1 press, 0 release. */
    @Retention(RetentionPolicy.CLASS)
    public @interface Action {
    }
}
