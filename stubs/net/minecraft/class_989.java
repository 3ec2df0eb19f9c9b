// Stand-in for the game's HeldItemFeatureRenderer (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_989<T extends class_1309, M extends class_583<T>> extends class_3887<T, M> {
    private final class_759 heldItemRenderer;
    public class_989(class_3883<T, M> context, class_759 heldItemRenderer) { super(context); this.heldItemRenderer = heldItemRenderer; }
    /** Draws the main-hand item (the off hand is not drawn). */
    @Override public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, T entity, float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
        heldItemRenderer.method_3233(entity, entity.method_6047(), class_811.field_4320, false, matrices, vertexConsumers, light);
    }
}
