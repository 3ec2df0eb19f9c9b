/*
 * Renders the boss with a class_591 model built from the class_5602.field_27577 layer, passing
 * false and 0.5f. method_3931 always returns one fixed texture path under ExampleMod.MOD_ID.
 */
package com.example;

import net.minecraft.class_2960;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_591;
import net.minecraft.class_909;

public class YanWangEntityRenderer extends class_909<YanWangEntity, class_591<YanWangEntity>> {
    private static final class_2960 TEXTURE = new class_2960(ExampleMod.MOD_ID, "textures/entity/yan_wang.png");

    public YanWangEntityRenderer(class_5617.class_5618 context) {
        super(context, new class_591<>(context.method_32167(class_5602.field_27577), false), 0.5f);
    }

    @Override
    public class_2960 method_3931(YanWangEntity entity) {
        return TEXTURE;
    }
}
