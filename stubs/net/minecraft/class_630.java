// Stand-in for the game's ModelPart (a box with angles; children made on request) (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public final class class_630 {
    public float pivotX, pivotY, pivotZ;
    public float field_3654, field_3675, field_3674;
    public boolean visible = true;
    private final Map<String, class_630> children = new LinkedHashMap<>();

    /**
     * Makes a missing child on request, unlike the game, which throws.
     */
    public class_630 getChild(String name) { return children.computeIfAbsent(name, n -> new class_630()); }

    public void method_22703(class_4587 matrices) {
        matrices.method_46416(pivotX / 16.0F, pivotY / 16.0F, pivotZ / 16.0F);
        if (field_3674 != 0) matrices.method_22907(class_7833.field_40718.rotation(field_3674));
        if (field_3675 != 0) matrices.method_22907(class_7833.field_40716.rotation(field_3675));
        if (field_3654 != 0) matrices.method_22907(class_7833.field_40714.rotation(field_3654));
    }

    /** Draws this part's box (six faces of four vertices) and its children. */
    public void render(class_4587 matrices, class_4588 vertices, int light, int overlay) {
        if (!visible) return;
        matrices.method_22903();
        method_22703(matrices);
        Matrix4f pos = matrices.method_23760().method_23761();
        Matrix3f normal = matrices.method_23760().method_23762();
        // Every part is a unit cube with UVs 0 to 1 and upward normals, unlike the game's sized,
        // textured cuboids.
        float[][] corners = {{0, 0, 0}, {1, 0, 0}, {1, 1, 0}, {0, 1, 0}, {0, 0, 1}, {1, 0, 1}, {1, 1, 1}, {0, 1, 1}};
        int[][] faces = {{0, 1, 2, 3}, {5, 4, 7, 6}, {4, 0, 3, 7}, {1, 5, 6, 2}, {3, 2, 6, 7}, {4, 5, 1, 0}};
        for (int[] f : faces) for (int i : f) {
            vertices.method_22918(pos, corners[i][0] - 0.5F, corners[i][1], corners[i][2] - 0.5F).method_1336(255, 255, 255, 255)
                .method_22913(corners[i][0], corners[i][1]).method_22922(overlay).method_22916(light).method_23763(normal, 0, 1, 0).method_1344();
        }
        for (class_630 child : children.values()) child.render(matrices, vertices, light, overlay);
        matrices.method_22909();
    }
}
