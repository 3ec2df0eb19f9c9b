/*
 * Draws the mob as a scaled humanoid with its own texture. While the entity reports a beam target,
 * it also draws a beam from near the mob's eye to the middle of the target. The beam's width and
 * colour come from getBeamProgress, and its texture scrolls with world time. The beam is built in
 * a local frame rotated so +Z points at the target.
 */
package com.example;

import net.minecraft.class_1309;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_591;
import net.minecraft.class_7833;
import net.minecraft.class_909;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class ErlangShenRenderer extends class_909<ErlangShenEntity, class_591<ErlangShenEntity>> {
    private static final class_2960 TEXTURE = new class_2960(ExampleMod.MOD_ID, "textures/entity/erlang_shen_yang_jian.png");
    private static final class_2960 GUARDIAN_BEAM = new class_2960("textures/entity/guardian_beam.png");

    public ErlangShenRenderer(class_5617.class_5618 context) {
        super(context, new class_591<>(context.method_32167(class_5602.field_27577), false), 0.5f);
    }

    @Override
    public class_2960 method_3931(ErlangShenEntity entity) { return TEXTURE; }

    @Override
    protected void method_4042(ErlangShenEntity entity, class_4587 matrixStack, float partialTickTime) {
        // The model is scaled 2.8 times in every axis before the parent applies its own
        // transforms.
        matrixStack.method_22905(2.8f, 2.8f, 2.8f);
        super.method_4042(entity, matrixStack, partialTickTime);
    }

    @Override
    public void method_4072(ErlangShenEntity entity, float entityYaw, float tickDelta, class_4587 matrixStack, class_4597 vertexConsumerProvider, int light) {
        // The beam is drawn after the body and only when getBeamTarget, read from synced data on
        // the client, returns an entity.
        super.method_4072(entity, entityYaw, tickDelta, matrixStack, vertexConsumerProvider, light);
        
        class_1309 target = entity.getBeamTarget();
        if (target != null) {
            float beamProgress = entity.getBeamProgress(tickDelta);
            float beamTime = entity.method_37908().method_8510() + tickDelta;
            // Scrolls the beam texture by 0.2 per tick, wrapping at 1. For example, time 12.5
            // gives 2.5 % 1 = 0.5.
            float textureVOffset = beamTime * 0.2f % 1.0f;

            float eyeHeight = entity.method_17682() * 0.9f;
            matrixStack.method_22903();
            // Lifts the beam origin to 0.9 of the mob's height, matching the erlangPos offset
            // below.
            matrixStack.method_22904(0, eyeHeight, 0); 

            class_243 erlangPos = entity.method_30950(tickDelta).method_1031(0, eyeHeight, 0);
            class_243 targetPos = target.method_30950(tickDelta).method_1031(0, target.method_17682() * 0.5, 0);
            class_243 diff = targetPos.method_1020(erlangPos);

            float distance = (float) diff.method_1033();
            // atan2(x, z) gives the yaw that turns +Z toward the target horizontally. The pitch
            // uses the vertical difference over the horizontal length, negated to tilt the beam up
            // or down correctly.
            float yaw = (float) (Math.atan2(diff.field_1352, diff.field_1350) * 180.0 / (float) Math.PI);
            float pitch = (float) (-Math.atan2(diff.field_1351, Math.sqrt(diff.field_1352 * diff.field_1352 + diff.field_1350 * diff.field_1350)) * 180.0 / (float) Math.PI);

            matrixStack.method_22907(class_7833.field_40716.rotationDegrees(yaw));
            matrixStack.method_22907(class_7833.field_40714.rotationDegrees(pitch));

            class_4588 vertexConsumer = vertexConsumerProvider.getBuffer(class_1921.method_23578(GUARDIAN_BEAM));

            int r = 255;
            // Colour fades from white at progress 0 to (255, 200, 0) at progress 1. At 0.5 it is
            // (255, 227, 127).
            int g = 200 + (int) (55 * (1.0f - beamProgress));
            int b = (int) (255 * (1.0f - beamProgress));
            int a = 255;

            // Radius grows from 0.1 to 0.45 as the beam charges.
            float radius = 0.1f + beamProgress * 0.35f;

            class_4587.class_4665 entry = matrixStack.method_23760();
            Matrix4f posMatrix = entry.method_23761();
            Matrix3f normalMatrix = entry.method_23762();

            // Four flat quads at 0, 45, 90 and 135 degrees, each running from (x, y) to (-x, -y).
            // Together they give a star-shaped cross-section that looks solid from any side.
            for (int angle = 0; angle < 4; ++angle) {
                float angleRad = (angle * 45) * (float)Math.PI / 180.0F;
                float x = (float)Math.cos(angleRad) * radius;
                float y = (float)Math.sin(angleRad) * radius;
                float nx = -x;
                float ny = -y;

                float u1 = 0.0f, u2 = 1.0f;
                // The texture repeats once every 5 blocks of beam length (distance × 0.2), offset
                // by the scroll value.
                float v1 = textureVOffset, v2 = textureVOffset + (distance * 0.2f);

                vertexConsumer.method_22918(posMatrix, x, y, 0.0f).method_1336(r, g, b, a).method_22913(u1, v1).method_22922(class_4608.field_21444).method_22916(15728880).method_23763(normalMatrix, 0.0f, 1.0f, 0.0f).method_1344();
                vertexConsumer.method_22918(posMatrix, x, y, distance).method_1336(r, g, b, a).method_22913(u1, v2).method_22922(class_4608.field_21444).method_22916(15728880).method_23763(normalMatrix, 0.0f, 1.0f, 0.0f).method_1344();
                vertexConsumer.method_22918(posMatrix, nx, ny, distance).method_1336(r, g, b, a).method_22913(u2, v2).method_22922(class_4608.field_21444).method_22916(15728880).method_23763(normalMatrix, 0.0f, 1.0f, 0.0f).method_1344();
                vertexConsumer.method_22918(posMatrix, nx, ny, 0.0f).method_1336(r, g, b, a).method_22913(u2, v1).method_22922(class_4608.field_21444).method_22916(15728880).method_23763(normalMatrix, 0.0f, 1.0f, 0.0f).method_1344();
            }
            // Pops the matrix pushed before the beam, so later rendering sees the untouched
            // transform.
            matrixStack.method_22909();
        }
    }
}
