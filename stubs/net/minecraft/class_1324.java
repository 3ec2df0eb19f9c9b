// Stand-in for the game's EntityAttributeInstance (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_1324 {
    private final class_1320 attribute;
    private double baseValue;
    private final Map<UUID, class_1322> modifiers = new LinkedHashMap<>();

    public class_1324(class_1320 attribute, double baseValue) { this.attribute = attribute; this.baseValue = baseValue; }

    public double method_6201() { return baseValue; }
    public void method_6192(double value) { this.baseValue = value; }
    public void method_26837(class_1322 modifier) {
        if (modifiers.containsKey(modifier.getId())) throw new IllegalArgumentException("modifier " + modifier.getId() + " already added");
        modifiers.put(modifier.getId(), modifier);
    }
    public void method_6200(UUID id) { modifiers.remove(id); }

    /** The base value plus every modifier's amount, kept within the attribute's bounds. */
    public double getValue() {
        // Modifiers only add here; the game also applies its multiply operations before clamping.
        double v = baseValue;
        for (class_1322 m : modifiers.values()) v += m.getValue();
        return attribute.clamp(v);
    }
}
