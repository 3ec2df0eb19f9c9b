/*
 * Client renderer for ThroneEntity that adds no model and points its texture lookup at a white
 * misc texture.
 */
package com.example;

import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_897;

public class ThroneEntityRenderer extends class_897<ThroneEntity> {
    public ThroneEntityRenderer(class_5617.class_5618 ctx) {
        super(ctx);
    }

    @Override
    public class_2960 method_3931(ThroneEntity entity) {
        return new class_2960("textures/misc/white.png");
    }
}
