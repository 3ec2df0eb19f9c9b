/*
 * Draws DragonKingEntity with a class_572 model built from the field_27577 layer and a fixed
 * texture under ExampleMod.MOD_ID. Before drawing, it scales the matrix stack by 1.8 on every
 * axis.
 */
package com.example;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_909;

public class DragonKingRenderer extends class_909<DragonKingEntity, class_572<DragonKingEntity>> {
   private static final class_2960 TEXTURE = new class_2960(ExampleMod.MOD_ID, "textures/entity/dragon_king.png");

    public DragonKingRenderer(class_5617.class_5618 ctx) {
        super(ctx, new class_572<DragonKingEntity>(ctx.method_32167(class_5602.field_27577)), 0.7f);
    }

    @Override
    protected void method_4042(DragonKingEntity entity, class_4587 matrices, float amount) {
        // Uniform scaling, so the model is drawn 1.8 times larger in all three directions.
        matrices.method_22905(1.8f, 1.8f, 1.8f);
    }

    @Override
    public class_2960 method_3931(DragonKingEntity entity) {
        return TEXTURE;
    }

    @Override
    protected boolean method_4055(DragonKingEntity entity) {
        // Both overrides defer to the parent's name-tag visibility check for mobs.
        return super.method_4071(entity);
    }

    @Override
    protected boolean method_3921(DragonKingEntity entity) {
        return super.method_4071(entity);
    }
}
