// Stand-in for Mixin's annotations: kept for the build only; Mixin does not run here.
package org.spongepowered.asm.mixin;

import java.lang.annotation.*;

/**
 * Mixin's Unique also has silent(); this stub lacks it.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface Unique { }
