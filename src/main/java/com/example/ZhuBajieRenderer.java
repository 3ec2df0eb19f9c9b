/*
 * Draws ZhuBajieEntity with a humanoid model loaded from a fixed model layer, scaled up and given
 * a single texture for every instance.
 */
package com.example;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_591;
import net.minecraft.class_909;

public class ZhuBajieRenderer extends class_909<ZhuBajieEntity, class_591<ZhuBajieEntity>> {
    private static final class_2960 TEXTURE = new class_2960(ExampleMod.MOD_ID, "textures/entity/zhu_bajie.png");

    public ZhuBajieRenderer(class_5617.class_5618 context) {
        // The final argument, 0.65, is the shadow radius passed to the parent renderer.
        super(context, new class_591<>(context.method_32167(class_5602.field_27577), false), 0.65f);
    }

    @Override
    protected void method_4042(ZhuBajieEntity entity, class_4587 matrices, float amount) {
        // The scale makes the model 22% wider and deeper but only 12% taller, so it looks stockier
        // than the base model.
        matrices.method_22905(1.22f, 1.12f, 1.22f);
    }

    @Override
    public class_2960 method_3931(ZhuBajieEntity entity) {
        return TEXTURE;
    }
}
