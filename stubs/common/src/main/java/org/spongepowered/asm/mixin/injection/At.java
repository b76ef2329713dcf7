// Stand-in for Mixin's @At: where an injection goes; the stand-in transformer knows only "HEAD".
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface At {
    String value();
}
