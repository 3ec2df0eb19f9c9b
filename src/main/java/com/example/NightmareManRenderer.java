/*
 * Draws the boss with a humanoid model baked from a model layer, a 0.7 shadow radius and one
 * texture under the mod id, scaled by 1.75 on every axis.
 */
package com.example;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_591;
import net.minecraft.class_909;

public class NightmareManRenderer extends class_909<NightmareManEntity, class_591<NightmareManEntity>> {
    private static final class_2960 TEXTURE = new class_2960(ExampleMod.MOD_ID, "textures/entity/nightmare_man_face.png");
    public NightmareManRenderer(class_5617.class_5618 context){super(context,new class_591<>(context.method_32167(class_5602.field_27577), false),0.7f);}
    @Override public class_2960 method_3931(NightmareManEntity entity){return TEXTURE;}
    /**
     * Uniform scale applied to the pose stack before the model is drawn.
     */
    @Override protected void method_4042(NightmareManEntity entity, class_4587 matrices, float amount){matrices.method_22905(1.75f,1.75f,1.75f);}
}
