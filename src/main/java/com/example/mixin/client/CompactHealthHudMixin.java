/*
 * Overwrites a parameter of class_329.method_37298 with 1 on entry, so that method works with 1
 * however the caller set it. With argsOnly, ordinal 2 selects the third int among the method's
 * parameters, counting from zero.
 */
package com.example.mixin.client;

import net.minecraft.class_329;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_329.class)
public class CompactHealthHudMixin {
	@ModifyVariable(
			method = "method_37298",
			at = @At("HEAD"),
			argsOnly = true,
			ordinal = 2
	)
	private int enso$showOnlyOneHealthRow(int lines) {
		return 1;
	}
}
