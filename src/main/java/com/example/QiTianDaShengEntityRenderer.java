package com.example;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_591;
import net.minecraft.class_909;
import net.minecraft.class_989;

public class QiTianDaShengEntityRenderer extends class_909<QiTianDaShengEntity, class_591<QiTianDaShengEntity>> {
    private static final class_2960 TEXTURE =
        new class_2960(ExampleMod.MOD_ID, "textures/entity/qi_tian_da_sheng.png");
    /** Whether the entity being rendered sits; applied to the model in the scale step. */
    private boolean seated;

    public QiTianDaShengEntityRenderer(class_5617.class_5618 context) {
        super(context, new class_591<>(context.method_32167(class_5602.field_27577), false), 0.5F);

        // Removes the held-item layer so weapons are drawn only by WeaponFeatureRenderer, not
        // twice.
        this.field_4738.removeIf(layer -> layer instanceof class_989);

        this.method_4046(new WeaponFeatureRenderer<>(this, context.method_43338()));
    }

    @Override
    public class_2960 method_3931(QiTianDaShengEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void method_4042(QiTianDaShengEntity entity, class_4587 matrixStack, float partialTickTime) {
        // The parent render has just set the model's riding flag from the vehicle, so the seated
        // pose is added here, before the model is posed.
        if (this.seated) this.field_4737.field_3449 = true;
        super.method_4042(entity, matrixStack, partialTickTime);
    }

    @Override
    public void method_4072(QiTianDaShengEntity entity, float entityYaw, float partialTicks,
                            class_4587 matrixStack, class_4597 vertexConsumerProvider, int light) {
        // Clones are drawn 5% smaller and never sitting, so they can be told apart from the
        // original.
        if (entity.isClone()) {
            matrixStack.method_22903();
            matrixStack.method_22905(0.95F, 0.95F, 0.95F);
            // The renderer is shared, so every branch sets the seated flag before rendering.
            this.seated = false;
            super.method_4072(entity, entityYaw, partialTicks, matrixStack, vertexConsumerProvider, light);
            matrixStack.method_22909();
            return;
        }

        // Seated pose applies only on the ground before entering; the model is lowered 0.2 so it
        // looks seated.
        if (!entity.hasEntered() && entity.method_24828() && entity.getSitTimer() > 0) {
            this.seated = true;
            matrixStack.method_22903();
            matrixStack.method_22904(0.0D, -0.2D, 0.0D);
            super.method_4072(entity, entityYaw, partialTicks, matrixStack, vertexConsumerProvider, light);
            matrixStack.method_22909();
        } else {
            this.seated = false;
            super.method_4072(entity, entityYaw, partialTicks, matrixStack, vertexConsumerProvider, light);
        }
    }
}
