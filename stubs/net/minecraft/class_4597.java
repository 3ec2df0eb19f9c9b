// Stand-in for the game's VertexConsumerProvider (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    /** A provider whose consumers only count the vertices they are given. */
    class Counting implements class_4597 {
        private int vertices;
        public int total() { return vertices; }

        @Override public class_4588 getBuffer(class_1921 layer) {
            return new class_4588() {
                public class_4588 method_22918(Matrix4f m, float x, float y, float z) { return this; }
                public class_4588 method_1336(int r, int g, int b, int a) { return this; }
                public class_4588 method_22913(float u, float v) { return this; }
                public class_4588 method_22922(int overlay) { return this; }
                public class_4588 method_22916(int light) { return this; }
                public class_4588 method_23763(Matrix3f m, float x, float y, float z) { return this; }
                public void method_1344() { vertices++; }
            };
        }
    }
}
