// Stand-in for the game's EntityAttributeModifier (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_1322 {
    public enum class_1323 { field_6328 }

    private final UUID id;
    private final double value;

    /**
     * Name and operation are ignored here.
     */
    public class_1322(UUID id, String name, double value, class_1323 operation) { this.id = id; this.value = value; }

    public UUID getId() { return id; }
    public double getValue() { return value; }
}
