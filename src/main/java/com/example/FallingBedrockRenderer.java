/*
 * Draws the falling bedrock as a cluster of bedrock block models: a lower layer of 21 blocks (5x5
 * without corners) and an upper 3x3 layer, both raised toward the centre to look like a spike.
 * Until the entity reports landed, the whole cluster spins about the vertical axis at 3 degrees
 * per tick, smoothed with tickDelta. Each block is drawn between its own push and pop, so offsets
 * never build up from one block to the next.
 */
package com.example;

import net.minecraft.class_2246;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_776;
import net.minecraft.class_7833;
import net.minecraft.class_897;

public class FallingBedrockRenderer extends class_897<FallingBedrockEntity> {
    private final class_776 blockRenderManager;

    public FallingBedrockRenderer(class_5617.class_5618 ctx) {
        super(ctx);
        this.blockRenderManager = ctx.method_43337();
    }

    @Override
    public void method_3936(FallingBedrockEntity entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();

        // 1. 下落阶段：绕 Y 轴旋转
        if (!entity.hasLanded()) {
            // Example: age 10 and tickDelta 0.5 give (10 + 0.5) * 3 = 31.5 degrees.
            float rotation = (entity.getWeaponAge() + tickDelta) * 3.0f;
            matrices.method_22907(class_7833.field_40716.rotationDegrees(rotation));
        }

        // 2. 渲染基岩阵列 (5x5 去掉四角)
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                // 跳过四个角的方块
                if (Math.abs(dx) == 2 && Math.abs(dz) == 2) continue;

                matrices.method_22903();
                // A block model spans 0 to 1 from its corner, so shifting by -0.5 centres column
                // dx, dz on the entity.
                matrices.method_22904(dx - 0.5, 0, dz - 0.5);

                // 高度模拟：中间一根更高的“钉子”
                double heightOffset = 0;
                // The outer ring stays at 0, the inner 3x3 rises 0.3, and the centre's 0.6
                // overrides the inner value.
                if (Math.abs(dx) <= 1 && Math.abs(dz) <= 1) heightOffset = 0.3; // 内圈 3x3 抬高
                if (dx == 0 && dz == 0) heightOffset = 0.6; // 最中心最高

                matrices.method_22904(0, heightOffset, 0);
                blockRenderManager.method_3353(
                        class_2246.field_9987.method_9564(),
                        matrices, vertexConsumers, light, class_4608.field_21444
                );
                matrices.method_22909();
            }
        }

        // 3. 叠加一层 3x3 的基岩
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                matrices.method_22903();
                // The upper layer starts one block up, and its centre ends at 1.3.
                matrices.method_22904(dx - 0.5, 1.0, dz - 0.5); // 架在下面一层上面

                // 中心再抬高一些
                if (dx == 0 && dz == 0) {
                    matrices.method_22904(0, 0.3, 0);
                }

                blockRenderManager.method_3353(
                        class_2246.field_9987.method_9564(),
                        matrices, vertexConsumers, light, class_4608.field_21444
                );
                matrices.method_22909();
            }
        }

        // Pops the spin before the base renderer draws, so its extras are not rotated.
        matrices.method_22909();
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    @Override
    public class_2960 method_3931(FallingBedrockEntity entity) {
        // The bedrock itself is drawn from block models in render; this only returns a fixed path.
        return new class_2960("textures/misc/white.png");
    }
}
