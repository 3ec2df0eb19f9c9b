// Stand-in for the game's HeldItemFeatureRenderer (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_989<T extends class_1309, M extends class_583<T>> extends class_3887<T, M> {
    private final class_759 heldItemRenderer;
    public class_989(class_3883<T, M> context, class_759 heldItemRenderer) { super(context); this.heldItemRenderer = heldItemRenderer; }
    @Override public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, T entity, float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
        // The main hand, held in the right arm (mobs are right-handed here; the off hand is not drawn).
        class_1799 stack = entity.method_6047();
        if (stack.method_7960()) return;
        matrices.method_22903();
        if (method_17165() instanceof class_572<?> biped) biped.field_3401.method_22703(matrices);
        matrices.method_22907(class_7833.field_40714.rotationDegrees(-90.0F));
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F));
        matrices.method_46416(1.0F / 16.0F, 0.125F, -0.625F);
        heldItemRenderer.method_3233(entity, stack, class_811.field_4320, false, matrices, vertexConsumers, light);
        matrices.method_22909();
    }
}
