// Stand-in for the game's ItemCooldownManager (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_1796 {
    private final Map<class_1792, Integer> until = new HashMap<>();
    private int tick;

    public void method_7906(class_1792 item, int duration) { until.put(item, tick + duration); }
    public boolean isCoolingDown(class_1792 item) { return until.getOrDefault(item, 0) > tick; }
    public void update() { tick++; until.values().removeIf(t -> t <= tick); }
}
