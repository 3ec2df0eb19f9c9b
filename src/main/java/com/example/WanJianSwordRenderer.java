/*
 * Draws a sword entity by rendering its item stack, posed in one of two ways. While the entity is
 * launching and moving, the sword points along its velocity. Otherwise it spins, and each sword is
 * offset by its index so that a group does not turn in lockstep. The pose is pushed onto the
 * matrix stack, scaled by 1.25, drawn, and popped before the parent render runs.
 */
package com.example;

import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_897;
import net.minecraft.class_918;

public class WanJianSwordRenderer extends class_897<WanJianSwordEntity> {
    private final class_918 itemRenderer;

    public WanJianSwordRenderer(class_5617.class_5618 ctx) {
        super(ctx);
        this.itemRenderer = ctx.method_32168();
    }

    @Override
    public void method_3936(WanJianSwordEntity entity, float yaw, float tickDelta,
                            class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();

        // The squared length of this vector is tested against 0.001 below, so a speed under about
        // 0.032 falls back to the spinning pose.
        class_243 velocity = entity.method_18798();

        // 如果正在发射且有速度，面朝飞行方向
        if (entity.isLaunching() && velocity.method_1027() > 0.001) {
            // 计算飞行方向对应的欧拉角
            double horizontalDist = Math.sqrt(velocity.field_1352 * velocity.field_1352
                    + velocity.field_1350 * velocity.field_1350);

            // 偏航角：剑朝向水平速度方向
            float flyYaw = (float) Math.toDegrees(Math.atan2(velocity.field_1350, velocity.field_1352)) - 90.0f;
            // 俯仰角：由竖直速度与水平速度决定
            float flyPitch = (float) -Math.toDegrees(Math.atan2(velocity.field_1351, horizontalDist));

            // 先绕Y轴转偏航，再绕X轴转俯仰
            matrices.method_22907(class_7833.field_40716.rotationDegrees(flyYaw));
            // Example: velocity (1, 1, 0) gives a yaw of atan2(0, 1) − 90 = −90° and a pitch of
            // −atan2(1, 1) = −45°, so the X turn is 45°; the extra 90° tips the item onto the
            // flight axis.
            matrices.method_22907(class_7833.field_40714.rotationDegrees(flyPitch + 90.0f));
        } else {
            // 未发射时的旋转动画，每把剑按序号错开角度
            matrices.method_22907(class_7833.field_40716.rotationDegrees(
                    (entity.getSwordAge() + tickDelta) * 12.0f + entity.getSwordIndex() * 27.0f));
            // Example: age 10, tickDelta 0.5 and index 2 give 10.5·12 + 2·27 = 180°; adding
            // tickDelta keeps the spin smooth between ticks.
            matrices.method_22907(class_7833.field_40714.rotationDegrees(65.0f));
            matrices.method_22907(class_7833.field_40718.rotationDegrees(35.0f));
        }

        matrices.method_22905(1.25f, 1.25f, 1.25f);

        this.itemRenderer.method_23178(
                entity.getSwordStack(),
                class_811.field_4319,
                light,
                class_4608.field_21444,
                matrices,
                vertexConsumers,
                entity.method_37908(),
                entity.method_5628()
        );

        matrices.method_22909();
        // Popping first keeps the sword's rotation and scale out of whatever the parent render
        // draws.
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    @Override
    public class_2960 method_3931(WanJianSwordEntity entity) {
        return new class_2960("textures/misc/white.png");
    }
}
