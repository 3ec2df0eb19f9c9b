/*
 * Draws a ridden sword as its item model at 1.8 times size. The model is moved to sit under the
 * owner's interpolated feet, turned to the owner's yaw, and tilted by a damped pitch plus a sine
 * flutter; the stack and owner id come from the entity.
 */
package com.example;

import net.minecraft.class_1297;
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

public class SwordFlightRenderer extends class_897<SwordFlightEntity> {
    private final class_918 itemRenderer;

    public SwordFlightRenderer(class_5617.class_5618 ctx) {
        super(ctx);
        this.itemRenderer = ctx.method_32168();
    }

    @Override
    public void method_3936(SwordFlightEntity entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();

        // If the owner is not found, the entity's own rotation is used and no offset is applied.
        class_1297 owner = entity.method_37908().method_8469(entity.getOwnerId());
        float bodyYaw = entity.method_36454();
        float headPitch = entity.method_36455();
        if (owner != null) {
            double ox = class_3532.method_16436(tickDelta, owner.field_6014, owner.method_23317());
            double oy = class_3532.method_16436(tickDelta, owner.field_6036, owner.method_23318()) - SwordFlightEntity.RIDER_FEET_OFFSET;
            double oz = class_3532.method_16436(tickDelta, owner.field_5969, owner.method_23321());
            double lx = class_3532.method_16436(tickDelta, entity.field_6014, entity.method_23317());
            double ly = class_3532.method_16436(tickDelta, entity.field_6036, entity.method_23318());
            double lz = class_3532.method_16436(tickDelta, entity.field_5969, entity.method_23321());
            // The matrix starts at the entity's interpolated position, so shifting by owner minus
            // entity puts the model under the owner's interpolated feet between ticks.
            matrices.method_22904(ox - lx, oy - ly, oz - lz);
            bodyYaw = class_3532.method_17821(tickDelta, owner.field_5982, owner.method_36454());
            headPitch = class_3532.method_16439(tickDelta, owner.field_6004, owner.method_36455());
        }

        // Flutter swings ±0.9 degrees, advancing 2.8 radians per tick of flight age.
        float flutter = (float) Math.sin((entity.getFlightAge() + tickDelta) * 2.8f) * 0.9f;
        matrices.method_22907(class_7833.field_40716.rotationDegrees(-bodyYaw + 90f));
        matrices.method_22907(class_7833.field_40714.rotationDegrees(90f));
        // Only 55% of the pitch tilts the blade: a pitch of 40 gives 22 degrees plus flutter.
        matrices.method_22907(class_7833.field_40718.rotationDegrees(headPitch * 0.55f + flutter));
        matrices.method_22905(1.8f, 1.8f, 1.8f);
        itemRenderer.method_23178(entity.getSwordStack(), class_811.field_4319, light, class_4608.field_21444, matrices, vertexConsumers, entity.method_37908(), entity.method_5628());
        matrices.method_22909();
        // The matrix is popped first, so the base rendering does not get the sword's transforms.
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    @Override
    public class_2960 method_3931(SwordFlightEntity entity) {
        return new class_2960("textures/misc/white.png");
    }
}
