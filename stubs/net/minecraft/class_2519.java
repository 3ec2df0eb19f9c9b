// Stand-in for the game's NbtString (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public final class class_2519 implements class_2520 {
    private final String value;
    private class_2519(String value) { this.value = value; }
    public static class_2519 method_23256(String value) { return new class_2519(value); }
    public String asString() { return value; }
    @Override public byte getType() { return 8; }
    @Override public class_2520 copy() { return this; }
    @Override public boolean equals(Object o) { return o instanceof class_2519 s && s.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
    /**
     * Gives the bare text, where the game's NbtString prints the quoted, escaped form.
     */
    @Override public String toString() { return value; }
}
