// Stand-in for the game's LivingEntityRenderer (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public abstract class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> implements class_3883<T, M> {
    protected M field_4737;
    protected final List<class_3887<T, M>> field_4738 = new ArrayList<>();

    protected class_922(class_5617.class_5618 context, M model, float shadowRadius) { super(context); this.field_4737 = model; }

    @Override public M getModel() { return field_4737; }
    protected final boolean method_4046(class_3887<T, M> feature) { return field_4738.add(feature); }
    protected void method_4042(T entity, class_4587 matrices, float amount) { }
    protected boolean method_4055(T entity) { return super.method_3921(entity); }
    @Override protected boolean method_3921(T entity) { return method_4055(entity); }

    /** The model, scaled by method_4042, posed and drawn with the entity's texture; then its features and the label. */
    @Override
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        method_4042(entity, matrices, tickDelta);
        // Limb swing is zero and yaws are not interpolated, unlike the game.
        float age = entity.field_6012 + tickDelta, headYaw = entity.field_6241 - entity.field_6283;
        field_4737.method_17087(entity, 0.0F, 0.0F, age, headYaw, entity.method_36455());
        // Overlay stays plain, without the game's hurt tint, body-yaw turn or model flip.
        field_4737.render(matrices, vertexConsumers.getBuffer(class_1921.method_23578(method_3931(entity))), light, class_4608.field_21444);
        for (class_3887<T, M> feature : field_4738) feature.method_4199(matrices, vertexConsumers, light, entity, 0.0F, 0.0F, tickDelta, age, headYaw, entity.method_36455());
        matrices.method_22909();
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }
}
