// Stand-in for the game's MatrixStack (JOML matrices) (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    public static final class class_4665 {
        final Matrix4f position;
        final Matrix3f normal;
        class_4665(Matrix4f position, Matrix3f normal) { this.position = position; this.normal = normal; }
        public Matrix4f method_23761() { return position; }
        public Matrix3f method_23762() { return normal; }
    }

    private final Deque<class_4665> stack = new ArrayDeque<>(List.of(new class_4665(new Matrix4f(), new Matrix3f())));

    public void method_22903() { class_4665 top = stack.getLast(); stack.addLast(new class_4665(new Matrix4f(top.position), new Matrix3f(top.normal))); }
    public void method_22909() { if (stack.size() == 1) throw new IllegalStateException("Pop with an empty stack"); stack.removeLast(); }
    public class_4665 method_23760() { return stack.getLast(); }
    public void method_22904(double x, double y, double z) { method_46416((float) x, (float) y, (float) z); }
    public void method_46416(float x, float y, float z) { stack.getLast().position.translate(x, y, z); }
    public void method_22905(float x, float y, float z) {
        class_4665 top = stack.getLast();
        top.position.scale(x, y, z);
        // Normals get the raw inverse scale here, and none on a zero factor; the game skips equal
        // positive scales and normalises the inverse.
        if (x != 0 && y != 0 && z != 0) top.normal.scale(1 / x, 1 / y, 1 / z);
    }
    public void method_22907(Quaternionf q) { class_4665 top = stack.getLast(); top.position.rotate(q); top.normal.rotate(q); }
}
