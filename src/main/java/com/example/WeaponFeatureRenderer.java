/*
 * Draws the entity's main-hand item as an extra layer on its model: slung across the back when the
 * entity is not in combat, and held in the right arm when it is. Each branch first takes on a
 * model part's transform, then offsets and rotates, and then the held-item renderer draws. All of
 * this sits inside one push/pop pair.
 */
package com.example;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_572;
import net.minecraft.class_759;
import net.minecraft.class_7833;
import net.minecraft.class_811;

public class WeaponFeatureRenderer<T extends QiTianDaShengEntity, M extends class_572<T>>
        extends class_3887<T, M> {

    private final class_759 heldItemRenderer;

    public WeaponFeatureRenderer(class_3883<T, M> context, class_759 heldItemRenderer) {
        super(context);
        this.heldItemRenderer = heldItemRenderer;
    }

    @Override
    public void method_4199(class_4587 matrixStack, class_4597 vertexConsumers, int light,
                            T entity, float limbAngle, float limbDistance,
                            float tickDelta, float animationProgress,
                            float headYaw, float headPitch) {
        class_1799 weaponStack = entity.method_6118(class_1304.field_6173);
        // Nothing has been pushed yet, so returning early on an empty stack leaves the matrix
        // stack balanced.
        if (weaponStack.method_7960()) return;

        boolean inCombat = entity.isInCombat();
        matrixStack.method_22903();

        if (!inCombat) {
            // 平静状态：武器背在背后
            this.method_17165().field_3391.method_22703(matrixStack); // body

            // This comes after the body transform, so the offset and the −45° and 180° turns are
            // in the body's frame and follow its movement.
            matrixStack.method_46416(0.0f, 0.35f, 0.15f);
            matrixStack.method_22907(class_7833.field_40718.rotationDegrees(-45.0f));
            // 绕X轴旋转180°
            matrixStack.method_22907(class_7833.field_40714.rotationDegrees(180.0f));

            heldItemRenderer.method_3233(entity, weaponStack,
                    class_811.field_4319, false,
                    matrixStack, vertexConsumers, light);
        } else {
            // 战斗状态：武器在右手
            this.method_17165().field_3401.method_22703(matrixStack); // rightArm

            // −0.0625 and 0.4375 are −1/16 and 7/16 of a unit, applied in the right arm's frame
            // before any rotation.
            matrixStack.method_46416(-0.0625f, 0.4375f, 0.0625f);
            // 先绕X轴转-90°，再绕Y轴转180°
            matrixStack.method_22907(class_7833.field_40714.rotationDegrees(-90.0f));
            matrixStack.method_22907(class_7833.field_40716.rotationDegrees(180.0f));

            // This shift comes after the two rotations, so it moves along the rotated axes rather
            // than the arm's original ones.
            matrixStack.method_46416(0.0f, 0.125f, -0.4f);

            heldItemRenderer.method_3233(entity, weaponStack,
                    class_811.field_4320, false,
                    matrixStack, vertexConsumers, light);
        }

        matrixStack.method_22909();
    }
}
