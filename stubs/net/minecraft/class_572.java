// Stand-in for the game's BipedEntityModel (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_572<T extends class_1309> extends class_583<T> {
    public final class_630 head, field_3391, field_3401, field_27433, field_3392, field_3397;

    public class_572(class_630 root) {
        head = root.getChild("head"); field_3391 = root.getChild("body");
        field_3401 = root.getChild("right_arm"); field_27433 = root.getChild("left_arm");
        field_3392 = root.getChild("right_leg"); field_3397 = root.getChild("left_leg");
    }

    /** The pose: the parts keep the angles they were given (nothing is animated here). */
    @Override public void method_17087(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) { }

    @Override public void render(class_4587 matrices, class_4588 vertices, int light, int overlay) {
        for (class_630 part : List.of(head, field_3391, field_3401, field_27433, field_3392, field_3397)) part.render(matrices, vertices, light, overlay);
    }
}
