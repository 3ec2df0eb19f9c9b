// Stand-in for the game's ChestBlockEntity (27 slots) (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_2595 extends class_2586 implements class_1263 {
    private final class_1799[] slots = new class_1799[27];
    public class_2595() { Arrays.fill(slots, class_1799.field_8037); }
    @Override public int method_5439() { return slots.length; }
    @Override public class_1799 method_5438(int slot) { return slots[slot]; }
    /**
     * Null is stored as empty here; the game's slot list rejects null.
     */
    @Override public void method_5447(int slot, class_1799 stack) { slots[slot] = stack == null ? class_1799.field_8037 : stack; }
}
