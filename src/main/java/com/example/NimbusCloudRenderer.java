/*
 * Draws the cloud as an item model scaled 3 times. When the owner is found by tracked id, the
 * model is placed at the owner's interpolated position rather than the entity's own.
 */
package com.example;

import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_897;
import net.minecraft.class_918;

public class NimbusCloudRenderer extends class_897<NimbusCloudEntity> {
    private final class_918 itemRenderer;

    public NimbusCloudRenderer(class_5617.class_5618 ctx) {
        super(ctx);
        this.itemRenderer = ctx.method_32168();
    }

    @Override
    public void method_3936(NimbusCloudEntity entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertices, int light) {
        matrices.method_22903();

        // Both positions use the same tickDelta, and the translation is their difference. Example:
        // at tickDelta 0.5, an owner moving from x 10 to 12 sits at 11; an entity staying at 10
        // gives an offset of 1.
        class_1297 owner = entity.method_37908().method_8469(entity.getOwnerId());
        if (owner != null) {
            double ox = class_3532.method_16436(tickDelta, owner.field_6014, owner.method_23317());
            double oy = class_3532.method_16436(tickDelta, owner.field_6036, owner.method_23318()) - NimbusCloudEntity.RIDER_FEET_OFFSET;
            double oz = class_3532.method_16436(tickDelta, owner.field_5969, owner.method_23321());
            double ex = class_3532.method_16436(tickDelta, entity.field_6014, entity.method_23317());
            double ey = class_3532.method_16436(tickDelta, entity.field_6036, entity.method_23318());
            double ez = class_3532.method_16436(tickDelta, entity.field_5969, entity.method_23321());
            matrices.method_22904(ox - ex, oy - ey, oz - ez);
        }

        // Turns the model by the negative entity yaw, then tips it 90 degrees about a second axis
        // before scaling.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(-entity.method_36454()));
        matrices.method_22907(class_7833.field_40714.rotationDegrees(90.0F));
        matrices.method_22905(3.0F, 3.0F, 3.0F);
        this.itemRenderer.method_23178(
            new class_1799(ExampleMod.JINDOUYUN_VISUAL),
            class_811.field_4319,
            light,
            class_4608.field_21444,
            matrices,
            vertices,
            entity.method_37908(),
            entity.method_5628()
        );

        // This pop matches the push at the top, so these transforms don't carry into later draws.
        matrices.method_22909();
    }

    @Override
    public class_2960 method_3931(NimbusCloudEntity entity) {
        return new class_2960("textures/misc/white.png");
    }
}
