/*
 * Supplies the draw setup for JadeEmperorEntity: one fixed texture, a 1.2 scale on every axis, and
 * a model whose arm rotations are replaced while the entity is casting. Before each draw is handed
 * to the parent, method_4072 sets a flag on the renderer's single model from the entity's sitting
 * and vehicle state. Because one model serves every entity this renderer draws, that flag is
 * rewritten on each call.
 */
package com.example;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_591;
import net.minecraft.class_630;
import net.minecraft.class_909;

public class JadeEmperorRenderer extends class_909<JadeEmperorEntity, JadeEmperorRenderer.JadeEmperorModel> {
    private static final class_2960 TEXTURE = new class_2960(ExampleMod.MOD_ID, "textures/entity/jade_emperor.png");

    public JadeEmperorRenderer(class_5617.class_5618 ctx) {
        // The model is built from the part the context returns for class_5602.field_27577, and
        // 0.5f is passed straight through to the parent constructor.
        super(ctx, new JadeEmperorModel(ctx.method_32167(class_5602.field_27577)), 0.5f);
    }

    @Override
    public class_2960 method_3931(JadeEmperorEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void method_4042(JadeEmperorEntity entity, class_4587 matrixStack, float tickDelta) {
        // The stack is scaled before the parent call, so anything the parent applies afterwards is
        // multiplied by 1.2 as well; for example, a unit length becomes 1.2.
        matrixStack.method_22905(1.2f, 1.2f, 1.2f);
        super.method_4042(entity, matrixStack, tickDelta);
    }

    @Override
    public void method_4072(JadeEmperorEntity entity, float entityYaw, float partialTicks, class_4587 matrixStack, class_4597 vertexConsumerProvider, int light) {
        // Use the riding pose while sitting on a vehicle
        if (entity.isSitting() && entity.method_5765()) {
             this.field_4737.field_3449 = true;
        } else {
             // The flag is cleared explicitly because the model field is shared across entities,
             // so without this one entity's pose would carry over to the next.
             this.field_4737.field_3449 = false;
        }
        super.method_4072(entity, entityYaw, partialTicks, matrixStack, vertexConsumerProvider, light);
    }

    public static class JadeEmperorModel extends class_591<JadeEmperorEntity> {

        public JadeEmperorModel(class_630 root) {
            super(root, false);
        }

        @Override
        public void method_17087(JadeEmperorEntity entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
            // The parent pose is computed first so that the casting values below overwrite its arm
            // angles instead of being overwritten by them.
            super.method_17087(entity, limbAngle, limbDistance, animationProgress, headYaw, headPitch);

            if (entity.isCasting()) {
                // Simple casting pose: raise both arms
                this.field_3401.field_3654 = -2.5F;
                this.field_3401.field_3675 = 0.3F;
                this.field_27433.field_3654 = -2.5F;
                this.field_27433.field_3675 = -0.3F;
            }
        }
    }
}
