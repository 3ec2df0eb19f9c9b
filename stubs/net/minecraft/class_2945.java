// Stand-in for the game's DataTracker (tracked values kept in a map) (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_2945 {
    private static final java.util.concurrent.atomic.AtomicInteger NEXT_ID = new java.util.concurrent.atomic.AtomicInteger();
    private final Map<Integer, Object> values = new HashMap<>();

    /**
     * Ignores owner and handler and numbers keys from one global counter; the game numbers them
     * per entity class.
     */
    public static <T> class_2940<T> method_12791(Class<? extends class_1297> owner, class_2941<T> handler) {
        return new class_2940<>(NEXT_ID.incrementAndGet());
    }

    public <T> void method_12784(class_2940<T> key, T initial) {
        if (values.containsKey(key.id)) throw new IllegalArgumentException("value " + key.id + " tracked twice");
        values.put(key.id, initial);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) {
        if (!values.containsKey(key.id)) throw new IllegalArgumentException("value " + key.id + " not tracked");
        return (T) values.get(key.id);
    }

    /**
     * Only stores the value; the game's tracker also skips equal values, marks it dirty and
     * notifies the entity.
     */
    public <T> void method_12778(class_2940<T> key, T value) {
        if (!values.containsKey(key.id)) throw new IllegalArgumentException("value " + key.id + " not tracked");
        values.put(key.id, value);
    }
}
