// Stand-in for the game's BlockRenderManager (one cube per block) (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_776 {
    public void method_3353(class_2680 state, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        if (state.method_26215()) return;
        class_2960 id = class_7923.field_41175.method_10221(state.method_26204());
        class_630 cube = new class_630();
        cube.pivotX = 8; cube.pivotZ = 8;
        cube.render(matrices, vertexConsumers.getBuffer(class_1921.method_23578(new class_2960("minecraft", "textures/block/" + (id == null ? "unknown" : id.method_12832()) + ".png"))), light, overlay);
    }
}
