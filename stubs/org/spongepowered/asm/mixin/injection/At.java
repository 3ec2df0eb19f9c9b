// Stand-in for Mixin's annotations: kept for the build only; Mixin does not run here.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.*;

@Retention(RetentionPolicy.CLASS)
@Target({})
public @interface At {
    String value();
}
