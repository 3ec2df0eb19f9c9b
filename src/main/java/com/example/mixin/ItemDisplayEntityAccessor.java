/*
 * Lets callers run the setItemStack and setTransformationMode methods of class_8113.class_8122 by
 * casting an instance to this interface. Mixin generates each invoker body, which forwards the
 * argument unchanged.
 */
package com.example.mixin;

import net.minecraft.class_1799;
import net.minecraft.class_811;
import net.minecraft.class_8113;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_8113.class_8122.class)
public interface ItemDisplayEntityAccessor {
	@Invoker("setItemStack")
	void enso$setItemStack(class_1799 itemStack);

	@Invoker("setTransformationMode")
	void enso$setTransformationMode(class_811 mode);
}
