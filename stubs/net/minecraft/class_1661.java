// Stand-in for the game's PlayerInventory (36 main slots, 4 armor, 1 off hand) (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_1661 implements class_1263 {
    public static final int OFF_HAND_SLOT = 40;
    private final class_1799[] slots = new class_1799[41];
    public final class_1657 player;
    public int field_7545;

    public class_1661(class_1657 player) { this.player = player; Arrays.fill(slots, class_1799.field_8037); }

    @Override public int method_5439() { return slots.length; }
    @Override public class_1799 method_5438(int slot) { return slot >= 0 && slot < slots.length ? slots[slot] : class_1799.field_8037; }
    @Override public void method_5447(int slot, class_1799 stack) { if (slot >= 0 && slot < slots.length) slots[slot] = stack == null ? class_1799.field_8037 : stack; }
    /**
     * Empty in this stub; the game's inventory counts each change here.
     */
    @Override public void method_5431() { }

    public class_1799 getMainHandStack() { return method_5438(field_7545); }
    public int getEmptySlot() { for (int i = 0; i < 36; i++) if (slots[i].method_7960()) return i; return -1; }

    public void method_7377(class_1661 other) {
        for (int i = 0; i < slots.length; i++) slots[i] = other.slots[i].method_7972();
        field_7545 = other.field_7545;
    }

    public boolean method_7379(class_1799 stack) {
        for (class_1799 s : slots) if (!s.method_7960() && s.method_7909() == stack.method_7909() && Objects.equals(s.method_7969(), stack.method_7969())) return true;
        return false;
    }

    public int method_7395(class_1799 stack) {
        for (int i = 0; i < 36; i++) if (!slots[i].method_7960() && slots[i].method_7909() == stack.method_7909() && Objects.equals(slots[i].method_7969(), stack.method_7969())) return i;
        return -1;
    }

    /** Adds the stack to a slot holding the same item, else to the first empty slot; false when there is no room. */
    public boolean insertStack(class_1799 stack) {
        if (stack.method_7960()) return false;
        // Merges into main slots 0 to 35 in index order; the game tries the selected hotbar slot
        // and the off hand first.
        for (int i = 0; i < 36 && !stack.method_7960(); i++) {
            class_1799 s = slots[i];
            if (!s.method_7960() && s.method_7909() == stack.method_7909() && Objects.equals(s.method_7969(), stack.method_7969())) {
                int room = s.method_7909().getMaxCount() - s.getCount();
                int n = Math.min(room, stack.getCount());
                if (n > 0) { s.method_7939(s.getCount() + n); stack.method_7934(n); }
            }
        }
        if (stack.method_7960()) return true;
        int empty = getEmptySlot();
        if (empty < 0) return false;
        slots[empty] = stack.method_7972();
        stack.method_7939(0);
        return true;
    }

    public void method_7398(class_1799 stack) {
        if (!insertStack(stack) && !stack.method_7960()) player.method_5775(stack.method_7972());
    }
}
