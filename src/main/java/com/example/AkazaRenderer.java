/*
 * Renders the boss with AkazaEntityModel, baked from the same field_27577 layer the minion
 * renderer uses. It uses a 0.5 shadow radius and a single texture under the mod's own namespace.
 */
package com.example;

import net.minecraft.class_2960;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_909;

public class AkazaRenderer extends class_909<AkazaEntity, AkazaEntityModel> {
    private static final class_2960 TEXTURE = new class_2960(ExampleMod.MOD_ID, "textures/entity/akaza.png");

    public AkazaRenderer(class_5617.class_5618 context) {
        super(context, new AkazaEntityModel(context.method_32167(class_5602.field_27577)), 0.5f);
    }

    @Override
    public class_2960 method_3931(AkazaEntity entity) {
        return TEXTURE;
    }
}
