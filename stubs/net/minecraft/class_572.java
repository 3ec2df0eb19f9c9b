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

    @Override public void method_17087(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        head.field_3675 = headYaw * 0.017453292F;
        head.field_3654 = headPitch * 0.017453292F;
        field_3401.field_3654 = (float) Math.cos(limbAngle * 0.6662F + Math.PI) * 2.0F * limbDistance * 0.5F;
        field_27433.field_3654 = (float) Math.cos(limbAngle * 0.6662F) * 2.0F * limbDistance * 0.5F;
        field_3392.field_3654 = (float) Math.cos(limbAngle * 0.6662F) * 1.4F * limbDistance;
        field_3397.field_3654 = (float) Math.cos(limbAngle * 0.6662F + Math.PI) * 1.4F * limbDistance;
        field_3401.field_3674 = 0; field_27433.field_3674 = 0; field_3401.field_3675 = 0; field_27433.field_3675 = 0;
        if (field_3449) {
            field_3401.field_3654 += -0.62831855F; field_27433.field_3654 += -0.62831855F;
            field_3392.field_3654 = -1.4137167F; field_3397.field_3654 = -1.4137167F;
        }
    }

    @Override public void render(class_4587 matrices, class_4588 vertices, int light, int overlay) {
        for (class_630 part : List.of(head, field_3391, field_3401, field_27433, field_3392, field_3397)) part.render(matrices, vertices, light, overlay);
    }
}
