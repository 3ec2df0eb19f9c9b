// Stand-in for the game's BlockPos (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_2338 {
    protected int x, y, z;

    public class_2338(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    public static class_2338 ofFloored(double x, double y, double z) { return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    public int method_10263() { return x; }
    public int method_10264() { return y; }
    public int method_10260() { return z; }
    public class_2338 method_10069(int dx, int dy, int dz) { return new class_2338(x + dx, y + dy, z + dz); }
    public class_2338 method_10084() { return method_10069(0, 1, 0); }
    public class_2338 method_10086(int n) { return method_10069(0, n, 0); }
    public class_2338 method_10074() { return method_10069(0, -1, 0); }
    public class_2338 method_10087(int n) { return method_10069(0, -n, 0); }
    public class_2338 method_10095() { return method_10069(0, 0, -1); }
    public class_2338 method_10072() { return method_10069(0, 0, 1); }
    public class_2338 method_10078() { return method_10069(1, 0, 0); }
    /**
     * Always builds a new position, where the game's immutable BlockPos returns itself here and
     * only its mutable form copies.
     */
    public class_2338 method_10062() { return new class_2338(x, y, z); }
    public class_2338.class_2339 method_25503() { return new class_2339(x, y, z); }

    /** Every position in the box around the centre, nearest (by block steps) first; one mutable position is reused. */
    public static Iterable<class_2338> method_25996(class_2338 center, int rx, int ry, int rz) {
        List<int[]> offsets = new ArrayList<>();
        for (int dx = -rx; dx <= rx; dx++) for (int dy = -ry; dy <= ry; dy++) for (int dz = -rz; dz <= rz; dz++) offsets.add(new int[]{dx, dy, dz});
        offsets.sort(Comparator.comparingInt(o -> Math.abs(o[0]) + Math.abs(o[1]) + Math.abs(o[2])));
        return () -> new Iterator<>() {
            final class_2339 pos = new class_2339(0, 0, 0);
            int i = 0;
            public boolean hasNext() { return i < offsets.size(); }
            public class_2338 next() { int[] o = offsets.get(i++); pos.set(center.x + o[0], center.y + o[1], center.z + o[2]); return pos; }
        };
    }

    @Override public boolean equals(Object o) { return o instanceof class_2338 p && p.x == x && p.y == y && p.z == z; }
    @Override public int hashCode() { return (y + z * 31) * 31 + x; }
    @Override public String toString() { return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}"; }

    public static class class_2339 extends class_2338 {
        public class_2339(int x, int y, int z) { super(x, y, z); }
        public class_2339 set(int x, int y, int z) { this.x = x; this.y = y; this.z = z; return this; }
        public class_2339 method_10100(int dx, int dy, int dz) { return set(x + dx, y + dy, z + dz); }
    }
}
