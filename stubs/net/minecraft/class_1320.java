// Stand-in for the game's EntityAttribute (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_1320 {
    private final String name;
    private final double fallback, min, max;
    public class_1320(String name, double fallback, double min, double max) { this.name = name; this.fallback = fallback; this.min = min; this.max = max; }
    public double getDefaultValue() { return fallback; }
    /**
     * Always clamps, whereas in the game only ranged attributes clamp.
     */
    public double clamp(double v) { return Math.max(min, Math.min(max, v)); }
    @Override public String toString() { return name; }
}
