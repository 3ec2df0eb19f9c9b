/*
 * Renders minions with a stock biped model baked from the field_27577 layer, a 0.5 shadow radius
 * and one fixed vanilla texture, so every minion looks the same whatever its state.
 */
package com.example;

import net.minecraft.class_2960;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_909;

public class AkazaMinionRenderer extends class_909<AkazaMinionEntity, class_572<AkazaMinionEntity>> {
    private static final class_2960 TEXTURE = new class_2960("minecraft", "textures/entity/skeleton/wither_skeleton.png");

    public AkazaMinionRenderer(class_5617.class_5618 context) {
        super(context, new class_572<>(context.method_32167(class_5602.field_27577)), 0.5f);
    }

    @Override
    public class_2960 method_3931(AkazaMinionEntity entity) {
        return TEXTURE;
    }
}
