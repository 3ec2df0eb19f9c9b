// Stand-in for the game's HeldItemRenderer (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_759 {
    private final class_918 itemRenderer;
    public class_759(class_918 itemRenderer) { this.itemRenderer = itemRenderer; }
    /**
     * leftHanded is ignored; the game mirrors left-hand items.
     */
    public void method_3233(class_1309 entity, class_1799 stack, class_811 mode, boolean leftHanded, class_4587 matrices, class_4597 vertexConsumers, int light) {
        itemRenderer.method_23178(stack, mode, light, class_4608.field_21444, matrices, vertexConsumers, entity.method_37908(), entity.method_5628());
    }
}
