// Stand-in for the game's BipedEntityRenderer (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_909<T extends class_1308, M extends class_572<T>> extends class_927<T, M> {
    public class_909(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context, model, shadowRadius);
        // Adds only the held-item feature, not the game's head and elytra ones.
        method_4046(new class_989<>(this, context.method_43338()));
    }

    @Override public class_2960 method_3931(T entity) { return new class_2960("textures/entity/steve.png"); }
}
