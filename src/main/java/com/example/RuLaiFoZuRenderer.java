/*
 * Renders the entity with a class_591 model built from the class_5602.field_27577 layer and a
 * fixed texture, drawn 2.5 times larger.
 */
package com.example;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_591;
import net.minecraft.class_909;

public class RuLaiFoZuRenderer extends class_909<RuLaiFoZuEntity, class_591<RuLaiFoZuEntity>> {
    private static final class_2960 TEXTURE = new class_2960(ExampleMod.MOD_ID, "textures/entity/rulai_fozu_v2.png");

    public RuLaiFoZuRenderer(class_5617.class_5618 context) {
        super(context, 
              new class_591<>(context.method_32167(class_5602.field_27577), false), 
              1.5f);
    }

    @Override
    public class_2960 method_3931(RuLaiFoZuEntity entity) {
        return TEXTURE;
    }

    @Override
    public void method_4072(RuLaiFoZuEntity entity, float yaw, float tickDelta, class_4587 matrixStack, class_4597 vertexConsumerProvider, int light) {
        matrixStack.method_22903();
        // The scale sits between push and pop, so only this entity's draw is enlarged on every
        // axis.
        matrixStack.method_22905(2.5f, 2.5f, 2.5f);
        super.method_4072(entity, yaw, tickDelta, matrixStack, vertexConsumerProvider, light);
        matrixStack.method_22909();
    }
}
