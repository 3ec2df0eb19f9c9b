// Stand-in for the game's Inventory (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public interface class_1263 {
    int method_5439();
    class_1799 method_5438(int slot);
    void method_5447(int slot, class_1799 stack);
    void method_5431();

    /**
     * This stub gives the method a default body, while the game's Inventory leaves it to each
     * implementing class.
     */
    default class_1799 method_5434(int slot, int amount) {
        class_1799 stack = method_5438(slot);
        if (stack.method_7960() || amount <= 0) return class_1799.field_8037;
        class_1799 taken = stack.method_7972();
        int n = Math.min(amount, stack.getCount());
        taken.method_7939(n);
        stack.method_7934(n);
        if (stack.method_7960()) method_5447(slot, class_1799.field_8037);
        method_5431();
        return taken;
    }
}
