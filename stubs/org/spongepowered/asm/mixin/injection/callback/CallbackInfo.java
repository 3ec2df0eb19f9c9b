// Stand-in for Mixin's CallbackInfo: only its type is needed here; Mixin does not run.
package org.spongepowered.asm.mixin.injection.callback;

/**
 * Empty here; Mixin's CallbackInfo has cancel() and isCancelled().
 */
public class CallbackInfo { }
