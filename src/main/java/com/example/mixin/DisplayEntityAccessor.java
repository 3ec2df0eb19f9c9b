/*
 * Lets callers run class_8113's setTransformation by casting an instance to this interface; Mixin
 * supplies the forwarding body.
 */
package com.example.mixin;

import net.minecraft.class_4590;
import net.minecraft.class_8113;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_8113.class)
public interface DisplayEntityAccessor {
	@Invoker("setTransformation")
	void enso$setTransformation(class_4590 transformation);
}
