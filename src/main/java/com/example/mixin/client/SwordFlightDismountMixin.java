/*
 * Wraps each call of class_746.method_3136 so field_3913.field_3903 reads false while it runs, but
 * only if sword flight is active and the player's vehicle is a SwordFlightEntity. The HEAD hook
 * records in enso$restoreSneaking whether it cleared the flag, and the RETURN hook uses that
 * record.
 */
package com.example.mixin.client;

import com.example.ExampleModClient;
import com.example.SwordFlightEntity;

import net.minecraft.class_744;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_746.class)
public class SwordFlightDismountMixin {
	@Shadow
	public class_744 field_3913;

	@Unique
	private boolean enso$restoreSneaking;

	// Hides the sneak key while movement packets are sent so riding the sword does not dismount the player.
	@Inject(method = "method_3136", at = @At("HEAD"))
	private void enso$suppressSwordFlightDismount(CallbackInfo ci) {
		class_746 player = (class_746) (Object) this;
		// If any condition fails, or the flag is already false, nothing is recorded, so the RETURN
		// hook will not set the flag to true.
		if (!ExampleModClient.isSwordFlightActive() || !(player.method_5854() instanceof SwordFlightEntity) || this.field_3913 == null || !this.field_3913.field_3903) {
			return;
		}

		this.enso$restoreSneaking = true;
		this.field_3913.field_3903 = false;
	}

	@Inject(method = "method_3136", at = @At("RETURN"))
	private void enso$restoreSwordFlightSneaking(CallbackInfo ci) {
		if (this.enso$restoreSneaking && this.field_3913 != null) {
			this.field_3913.field_3903 = true;
		}
		// Cleared on every return so a leftover true cannot affect the next call.
		this.enso$restoreSneaking = false;
	}
}
