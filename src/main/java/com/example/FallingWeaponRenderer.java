/*
 * Draws the falling weapon as a single fixed item model. Each frame it flips the model 180
 * degrees, spins it by the entity's age, scales it up and passes it to the item renderer.
 */
package com.example;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_897;
import net.minecraft.class_918;

/**
 * 落下武器渲染器 - 以物品模型渲染武器
 */
public class FallingWeaponRenderer extends class_897<FallingWeaponEntity> {
	private final class_918 itemRenderer;
	/**
	 * Built once and shared by every weapon this renderer draws.
	 */
	private static final class_1799 WEAPON_STACK = new class_1799(class_1802.field_8371);

	public FallingWeaponRenderer(class_5617.class_5618 ctx) {
		super(ctx);
		this.itemRenderer = ctx.method_32168();
	}

	@Override
	public void method_3936(FallingWeaponEntity entity, float yaw, float tickDelta,
			class_4587 matrices, class_4597 vertexConsumers, int light) {
		// The push and the pop below keep the flip, spin and scale local to the item draw, so the
		// super call sees the unchanged matrix.
		matrices.method_22903();

		// 翻转并自转
		matrices.method_22907(class_7833.field_40714.rotationDegrees(180));
		// Adding tickDelta to the whole-tick age gives smooth spin between ticks; 15 degrees per
		// tick is one full turn every 24 ticks.
		matrices.method_22907(class_7833.field_40716.rotationDegrees(
				(entity.getWeaponAge() + tickDelta) * 15.0f));

		// 缩放
		matrices.method_22905(1.5f, 1.5f, 1.5f);

		itemRenderer.method_23178(WEAPON_STACK, class_811.field_4319,
				light, class_4608.field_21444, matrices, vertexConsumers,
				entity.method_37908(), 0);

		matrices.method_22909();
		super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
	}

	@Override
	public class_2960 method_3931(FallingWeaponEntity entity) {
		// 使用占位纹理，实际渲染由ItemRenderer处理
		return new class_2960("textures/misc/white.png");
	}
}
