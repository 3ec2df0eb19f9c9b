/*
 * After class_572.method_17087 returns, zeroes rotation fields on three model parts. This applies
 * only when the player is the local client player during active sword flight, or is riding a
 * SwordFlightEntity. Because it runs at RETURN, these zeros replace whatever values the method set
 * on this call.
 */
package com.example.mixin.client;

import com.example.ExampleModClient;
import com.example.SwordFlightEntity;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_572;
import net.minecraft.class_630;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_572.class)
public class SwordFlightPlayerModelMixin<T extends class_1309> {
	@Shadow
	public class_630 field_3392;
	@Shadow
	public class_630 field_3397;
	@Shadow
	public class_630 field_3391;

	@Inject(
			method = "method_17087(Lnet/minecraft/class_1309;FFFFF)V",
			at = @At("RETURN")
	)
	private void enso$lockSwordFlightLegs(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch, CallbackInfo ci) {
		// Entities that are not class_1657 keep the pose the method produced.
		if (!(entity instanceof class_1657 player)) {
			return;
		}

		// This matches the client's own player even when its vehicle is not a SwordFlightEntity;
		// other players pass only through the vehicle test below.
		boolean localSwordFlight = player == class_310.method_1551().field_1724 && ExampleModClient.isSwordFlightActive();
		if (!localSwordFlight && !(player.method_5854() instanceof SwordFlightEntity)) {
			return;
		}

		// field_3391 has only field_3654 cleared, while field_3392 and field_3397 have field_3654,
		// field_3675 and field_3674 all cleared.
		this.field_3391.field_3654 = 0.0F;
		this.field_3392.field_3654 = 0.0F;
		this.field_3392.field_3675 = 0.0F;
		this.field_3392.field_3674 = 0.0F;
		this.field_3397.field_3654 = 0.0F;
		this.field_3397.field_3675 = 0.0F;
		this.field_3397.field_3674 = 0.0F;
	}
}
