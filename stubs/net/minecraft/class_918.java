// Stand-in for the game's ItemRenderer (one quad per item) (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_918 {
    /**
     * One flat quad from the item id, ignoring mode, world and seed; the game draws baked models.
     */
    public void method_23178(class_1799 stack, class_811 mode, int light, int overlay, class_4587 matrices, class_4597 vertexConsumers, class_1937 world, int seed) {
        if (stack.method_7960()) return;
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        class_4588 vc = vertexConsumers.getBuffer(class_1921.method_23578(new class_2960(id == null ? "minecraft" : id.getNamespace(), "textures/item/" + (id == null ? "unknown" : id.method_12832()) + ".png")));
        var pos = matrices.method_23760().method_23761();
        var normal = matrices.method_23760().method_23762();
        float[][] c = {{-0.5F, -0.5F}, {0.5F, -0.5F}, {0.5F, 0.5F}, {-0.5F, 0.5F}};
        for (float[] p : c) vc.method_22918(pos, p[0], p[1], 0).method_1336(255, 255, 255, 255).method_22913(p[0] + 0.5F, p[1] + 0.5F).method_22922(overlay).method_22916(light).method_23763(normal, 0, 0, 1).method_1344();
    }
}
