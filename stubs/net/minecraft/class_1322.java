// Stand-in for the game's EntityAttributeModifier (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_1322 {
    public enum class_1323 { field_6328, field_6330, field_6331 }

    private final UUID id;
    private final String name;
    private final double value;
    private final class_1323 operation;

    public class_1322(UUID id, String name, double value, class_1323 operation) { this.id = id; this.name = name; this.value = value; this.operation = operation; }
    public class_1322(String name, double value, class_1323 operation) { this(UUID.randomUUID(), name, value, operation); }

    public UUID getId() { return id; }
    public String getName() { return name; }
    public double getValue() { return value; }
    public class_1323 getOperation() { return operation; }
}
