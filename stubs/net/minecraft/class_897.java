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
        if (method_3921(entity)) context.getTextRenderer().draw(entity.method_5477().getString(), vertexConsumers);
    }

    protected boolean method_3921(T entity) { return entity.isCustomNameVisible() && entity.getCustomName() != null; }
}
