// Stand-in for the game's GoalSelector (goals run by priority and controls) (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_1355 {
    private static final class Entry {
        final int priority; final class_1352 goal; boolean running;
        Entry(int priority, class_1352 goal) { this.priority = priority; this.goal = goal; }
    }

    private final List<Entry> goals = new ArrayList<>();
    private final Map<class_1352.class_4134, Entry> controls = new EnumMap<>(class_1352.class_4134.class);

    public void method_6277(int priority, class_1352 goal) { goals.add(new Entry(priority, goal)); }


    public void tick() {
        for (Entry e : goals) {
            if (e.running && !e.goal.method_6266()) stop(e);
        }
        List<Entry> ordered = new ArrayList<>(goals);
        ordered.sort(Comparator.comparingInt(e -> e.priority));
        for (Entry e : ordered) {
            if (e.running) continue;
            boolean free = true;
            for (class_1352.class_4134 c : e.goal.getControls()) {
                Entry holder = controls.get(c);
                if (holder != null && (holder.priority <= e.priority || !holder.goal.canStop())) { free = false; break; }
            }
            if (!free || !e.goal.method_6264()) continue;
            for (class_1352.class_4134 c : e.goal.getControls()) {
                Entry holder = controls.get(c);
                if (holder != null && holder.running) stop(holder);
                controls.put(c, e);
            }
            e.running = true;
            e.goal.method_6269();
        }
        for (Entry e : goals) if (e.running) e.goal.method_6268();
    }

    private void stop(Entry e) {
        e.running = false;
        e.goal.method_6270();
        controls.values().removeIf(h -> h == e);
    }
}
