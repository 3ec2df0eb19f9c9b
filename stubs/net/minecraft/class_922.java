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
    /** A living entity's label: not while someone rides it (the game also checks distance and the camera). */
    protected boolean method_4055(class_1309 entity) { return entity.method_5685().isEmpty(); }
    @Override protected boolean method_3921(class_1297 entity) { return method_4055((class_1309) entity); }

    @Override
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        // The model's riding flag follows the entity every frame, as in the game.
        field_4737.field_3449 = entity.method_5765();
        float bodyYaw = entity.field_6283;
        float headYaw = entity.field_6241 - bodyYaw;
        float age = entity.field_6012 + tickDelta;
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F - bodyYaw));
        matrices.method_22905(-1.0F, -1.0F, 1.0F);
        method_4042(entity, matrices, tickDelta);
        matrices.method_46416(0.0F, -1.501F, 0.0F);
        float limbDistance = 0.0F, limbAngle = 0.0F;
        if (!entity.method_5765() && entity.method_5805()) {
            limbDistance = Math.min(entity.field_42108.getSpeed(tickDelta), 1.0F);
            limbAngle = entity.field_42108.getPos(tickDelta);
        }
        field_4737.method_17087(entity, limbAngle, limbDistance, age, headYaw, entity.method_36455());
        field_4737.render(matrices, vertexConsumers.getBuffer(class_1921.method_23578(method_3931(entity))), light, class_4608.field_21444);
        if (!entity.method_7325()) for (class_3887<T, M> feature : field_4738) feature.method_4199(matrices, vertexConsumers, light, entity, limbAngle, limbDistance, tickDelta, age, headYaw, entity.method_36455());
        matrices.method_22909();
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }
}
