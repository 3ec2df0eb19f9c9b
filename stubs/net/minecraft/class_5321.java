// Stand-in for the game's RegistryKey (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public final class class_5321<T> {
    private final class_2960 value;
    private class_5321(class_2960 value) { this.value = value; }
    public static <T> class_5321<T> of(class_2960 value) { return new class_5321<>(value); }
    public class_2960 getValue() { return value; }
    /**
     * Compares ids only; the game's keys also carry their registry.
     */
    @Override public boolean equals(Object o) { return o instanceof class_5321<?> k && k.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
    @Override public String toString() { return "ResourceKey[" + value + "]"; }
}
