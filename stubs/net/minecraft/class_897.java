// Stand-in for the game's EntityRenderer (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public abstract class class_897<T extends class_1297> {
    protected final class_5617.class_5618 context;

    protected class_897(class_5617.class_5618 context) { this.context = context; }

    public abstract class_2960 method_3931(T entity);

    /** The base render draws only the name label, when the entity has one to show. */
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        if (method_3921(entity)) renderLabelIfPresent(entity, entity.method_5477(), matrices, vertexConsumers, light);
    }

    protected boolean method_3921(class_1297 entity) { return entity.isCustomNameVisible() && entity.getCustomName() != null; }

    /** The name above the entity: a see-through pass with its background, then the plain text unless sneaking. */
    protected void renderLabelIfPresent(T entity, class_2561 text, class_4587 matrices, class_4597 vertexConsumers, int light) {
        boolean seeThrough = !entity.method_5715();
        matrices.method_22903();
        matrices.method_46416(0.0F, entity.method_17682() + 0.5F, 0.0F);
        matrices.method_22905(-0.025F, -0.025F, 0.025F);
        class_327 textRenderer = context.getTextRenderer();
        float x = -textRenderer.getWidth(text.getString()) / 2.0F;
        var matrix = matrices.method_23760().method_23761();
        textRenderer.draw(text.getString(), x, 0, 0x20FFFFFF, matrix, vertexConsumers, seeThrough, 0x40000000, light);
        if (seeThrough) textRenderer.draw(text.getString(), x, 0, -1, matrix, vertexConsumers, false, 0, light);
        matrices.method_22909();
    }
}
