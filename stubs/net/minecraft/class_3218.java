// Stand-in for the game's ServerWorld (blocks in a map over a plain default terrain) (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

public class class_3218 extends class_1937 implements class_5425 {
    private final net.minecraft.server.MinecraftServer server;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private final Map<Integer, class_1297> entities = new LinkedHashMap<>();
    private final Map<class_1297, Set<class_3222>> trackers = new IdentityHashMap<>();
    private final class_1928 gameRules;
    private final int solidBelow;
    private long time;

    /** solidBelow: the default terrain is stone below this Y and air from it up (Integer.MIN_VALUE: all air). */
    public class_3218(net.minecraft.server.MinecraftServer server, class_5321<class_1937> key, class_1928 gameRules, int solidBelow) {
        super(key, false);
        this.server = server; this.gameRules = gameRules; this.solidBelow = solidBelow;
    }

    @Override public net.minecraft.server.MinecraftServer method_8503() { return server; }
    @Override public class_3218 method_8410() { return this; }
    @Override public class_1928 method_8450() { return gameRules; }
    @Override public long method_8510() { return time; }
    /**
     * The spawn point here is fixed at x and z 0, at Y 64 or the stone top if higher, while the
     * game's world reads it from its saved properties.
     */
    @Override public class_2338 method_43126() { return new class_2338(0, Math.max(solidBelow, 64), 0); }

    @Override public class_2680 method_8320(class_2338 pos) {
        class_2680 s = blocks.get(pos);
        if (s != null) return s;
        return pos.method_10264() < solidBelow ? class_2246.field_10340.method_9564() : class_2246.field_10124.method_9564();
    }

    /**
     * This takes no flags and makes no neighbour or client updates, which the game's two-argument
     * call does with flags 3.
     */
    @Override public boolean method_8501(class_2338 pos, class_2680 state) {
        class_2338 p = pos.method_10062();
        if (p.method_10264() < method_31607() || p.method_10264() >= getTopY()) return false;
        if (method_8320(p) == state) return false;
        blocks.put(p, state);
        // Only this one block type gets a block entity here; in the game each block that has one
        // makes its own.
        if (state.method_27852(class_2246.field_10034)) blockEntities.put(p, new class_2595());
        else blockEntities.remove(p);
        return true;
    }

    @Override public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }
    public Map<class_2338, class_2680> getPlacedBlocks() { return blocks; }

    // entities
    @Override public boolean method_8649(class_1297 entity) {
        if (entity.method_31481() || entities.containsKey(entity.method_5628())) return false;
        entity.setWorld(this);
        entities.put(entity.method_5628(), entity);
        return true;
    }
    public void removeEntity(class_1297 entity) { entities.remove(entity.method_5628()); }
    @Override public List<class_1297> getEntities() {
        List<class_1297> out = new ArrayList<>();
        for (class_1297 e : entities.values()) if (!e.method_31481()) out.add(e);
        return out;
    }
    public class_1297 method_14190(UUID uuid) {
        for (class_1297 e : getEntities()) if (e.method_5667().equals(uuid)) return e;
        return null;
    }
    public <T extends class_1297> List<? extends T> method_18198(class_5575<class_1297, T> filter, java.util.function.Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : getEntities()) { T t = filter.downcast(e); if (t != null && predicate.test(t)) out.add(t); }
        return out;
    }
    @Override public List<class_3222> method_18456() {
        List<class_3222> out = new ArrayList<>();
        for (class_1297 e : getEntities()) if (e instanceof class_3222 p) out.add(p);
        return out;
    }

    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Here the particles are only logged and the count passed in is returned; the game's world
        // sends them to nearby players and returns how many received them.
        LOG.debug("particles {} x{} at {} {} {}", particle, count, x, y, z);
        return count;
    }

    /** One world tick: every entity not riding ticks (its riders after it), removed ones leave, then END_WORLD_TICK. */
    public void tick() {
        time++;
        for (class_1297 e : new ArrayList<>(entities.values())) {
            if (e.method_31481() || e.method_5765() || e.method_37908() != this) continue;
            tickEntity(e);
        }
        updateTracking();
        entities.values().removeIf(class_1297::method_31481);
        ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(this);
        entities.values().removeIf(class_1297::method_31481);
    }

    /**
     * The entity tracker: a player within an entity's tracking range (its type's range in chunks, at most the
     * view distance of 10 chunks, measured flat) starts tracking it (onStartedTrackingBy); one that leaves the
     * range or the world, or an entity removed, stops (onStoppedTrackingBy).
     */
    private void updateTracking() {
        List<class_3222> players = method_18456();
        Set<class_1297> all = Collections.newSetFromMap(new IdentityHashMap<>());
        all.addAll(trackers.keySet());
        all.addAll(entities.values());
        for (class_1297 e : all) {
            if (e instanceof class_3222) continue;
            Set<class_3222> seen = trackers.computeIfAbsent(e, k -> new LinkedHashSet<>());
            double range = Math.min(e.method_5864().getMaxTrackDistance(), 10) * 16.0;
            for (class_3222 p : players) {
                double dx = p.method_23317() - e.method_23317(), dz = p.method_23321() - e.method_23321();
                boolean near = !e.method_31481() && e.method_37908() == this && entities.containsKey(e.method_5628()) && dx * dx + dz * dz <= range * range;
                if (near && seen.add(p)) e.method_5837(p);
                else if (!near && seen.remove(p)) e.method_5742(p);
            }
            boolean gone = e.method_31481() || e.method_37908() != this || !entities.containsKey(e.method_5628());
            for (class_3222 p : new ArrayList<>(seen)) if (gone || !players.contains(p)) { seen.remove(p); e.method_5742(p); }
            if (gone) trackers.remove(e);
        }
    }

    private void tickEntity(class_1297 e) {
        e.field_6014 = e.method_23317(); e.field_6036 = e.method_23318(); e.field_5969 = e.method_23321();
        e.field_5982 = e.method_36454(); e.field_6004 = e.method_36455();
        e.field_6012++;
        e.method_5773();
        for (class_1297 p : new ArrayList<>(e.method_5685())) {
            if (p.method_31481() || p.method_5854() != e) continue;
            tickEntity(p);
            if (p.method_5854() == e) e.updatePassengerPosition(p);
        }
    }
}
