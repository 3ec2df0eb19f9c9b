// Stand-in for the game's World (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public abstract class class_1937 implements class_1922 {
    public static final class_5321<class_1937> field_25179 = class_5321.of(new class_2960("overworld"));
    public static final class_5321<class_1937> field_25180 = class_5321.of(new class_2960("the_nether"));
    public static final class_5321<class_1937> field_25181 = class_5321.of(new class_2960("the_end"));
    protected static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger("stand-in");

    public final class_5819 field_9229 = new class_5819();
    public final boolean field_9236;
    private final class_5321<class_1937> key;

    protected class_1937(class_5321<class_1937> key, boolean isClient) { this.key = key; this.field_9236 = isClient; }

    public class_5321<class_1937> method_27983() { return key; }
    public boolean method_8608() { return field_9236; }
    public class_5819 method_8409() { return field_9229; }
    public abstract net.minecraft.server.MinecraftServer method_8503();
    public abstract class_1928 method_8450();
    public abstract long method_8510();
    public abstract class_2338 method_43126();
    public abstract boolean method_8501(class_2338 pos, class_2680 state);
    public abstract boolean method_8649(class_1297 entity);
    /** Every entity in the world that is not removed. */
    public abstract List<class_1297> getEntities();

    public int method_31607() { return key.equals(field_25179) ? -64 : 0; }
    public int getTopY() { return key.equals(field_25179) ? 320 : 256; }

    /**
     * Ignores the heightmap type and scans down for the first non-air block, giving the bottom
     * height for an empty column; the game reads stored heightmaps, and some types skip leaves or
     * fluids.
     */
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        for (int y = getTopY() - 1; y >= method_31607(); y--) if (!method_8320(new class_2338(x, y, z)).method_26215()) return y + 1;
        return method_31607();
    }

    /**
     * A fresh default value; the game derives it from the difficulty, the time, the moon phase and
     * how long the chunk has been lived in.
     */
    public class_1266 method_8404(class_2338 pos) { return new class_1266(); }
    /** The stand-in plays at normal difficulty, where mob damage to players is not scaled. */
    public class_1267 method_8407() { return class_1267.field_5802; }

    public class_1297 method_8469(int id) {
        for (class_1297 e : getEntities()) if (e.method_5628() == id) return e;
        return null;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, java.util.function.Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : getEntities()) {
            if (type.isInstance(e) && box.intersects(e.method_5829()) && predicate.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }

    public List<? extends class_1657> method_18456() {
        List<class_1657> out = new ArrayList<>();
        for (class_1297 e : getEntities()) if (e instanceof class_1657 p) out.add(p);
        return out;
    }

    public class_1657 method_18460(class_1297 entity, double maxDistance) {
        return closest(class_1657.class, entity, maxDistance, p -> !p.method_7325());
    }

    public <T extends class_1297> T closest(Class<T> type, class_1297 from, double range) { return closest(type, from, range, e -> true); }

    public <T extends class_1297> T closest(Class<T> type, class_1297 from, double range, java.util.function.Predicate<? super T> predicate) {
        T best = null;
        double bestDist = range < 0 ? Double.MAX_VALUE : range * range;
        for (class_1297 e : getEntities()) {
            if (e == from || !type.isInstance(e) || !e.method_5805()) continue;
            double d = e.method_5858(from);
            if (d <= bestDist && predicate.test(type.cast(e))) { best = type.cast(e); bestDist = d; }
        }
        return best;
    }

    /**
     * Only logged; the game's server world sends the sound to nearby players.
     */
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        LOG.debug("sound {} at {}", sound, pos);
    }

    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
        LOG.debug("particle {} at {} {} {}", particle, x, y, z);
    }
}
