// Stand-in for the game's DefaultAttributeContainer (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_5132 {
    final Map<class_1320, Double> values;
    class_5132(Map<class_1320, Double> values) { this.values = values; }
    /**
     * A missing attribute gives its default here; the game throws instead.
     */
    public double getBaseValue(class_1320 attribute) { return values.getOrDefault(attribute, attribute.getDefaultValue()); }

    public static class_5133 builder() { return new class_5133(); }

    public static class class_5133 {
        private final Map<class_1320, Double> values = new LinkedHashMap<>();
        public class_5133 method_26868(class_1320 attribute, double value) { values.put(attribute, value); return this; }
        public class_5132 build() { return new class_5132(new LinkedHashMap<>(values)); }
    }
}
