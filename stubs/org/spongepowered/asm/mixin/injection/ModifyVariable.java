// Stand-in for Mixin's annotations: kept for the build only; Mixin does not run here.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.*;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface ModifyVariable {
    String[] method() default {};
    At at();
    boolean argsOnly() default false;
    int ordinal() default -1;
}
