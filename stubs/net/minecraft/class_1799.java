// Stand-in for the game's ItemStack (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1935) null, 0);
    private final class_1792 item;
    private int count;
    private class_2487 nbt;

    public class_1799(class_1935 item) { this(item, 1); }
    public class_1799(class_1935 item, int count) { this.item = item == null ? null : item.method_8389(); this.count = count; }

    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }
    public boolean method_7960() { return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0; }
    public int getCount() { return method_7960() ? 0 : count; }
    public void method_7939(int count) { this.count = count; }
    public void method_7934(int amount) { this.count -= amount; }
    public boolean method_31574(class_1792 item) { return method_7909() == item; }

    public boolean method_7985() { return !method_7960() && nbt != null; }
    public class_2487 method_7969() { return nbt; }
    public class_2487 method_7948() { if (nbt == null) nbt = new class_2487(); return nbt; }
    public class_2499 method_7921() { return nbt != null ? nbt.method_10554("Enchantments", 10) : new class_2499(); }
    public class_1799 method_7977(class_2561 name) {
        class_2487 display = method_7948().method_10562("display");
        // Stores the plain string; the game stores the name as JSON text.
        display.method_10582("Name", name.getString());
        nbt.method_10566("display", display);
        return this;
    }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 c = new class_1799(item, count);
        if (nbt != null) c.nbt = nbt.copy();
        return c;
    }

    public class_2487 method_7953(class_2487 out) {
        out.method_10582("id", String.valueOf(class_7923.field_41178.method_10221(method_7909())));
        // Written as an int here; the game writes the count as a byte.
        out.method_10569("Count", getCount());
        if (nbt != null) out.method_10566("tag", nbt.copy());
        return out;
    }

    public static class_1799 method_7915(class_2487 in) {
        class_1792 item = class_7923.field_41178.method_10223(new class_2960(in.method_10558("id")));
        // Read as an int, matching the write above; the game reads a byte.
        class_1799 s = new class_1799(item, in.method_10550("Count"));
        if (in.method_10573("tag", 10)) s.nbt = in.method_10562("tag").copy();
        return s.method_7960() ? field_8037 : s;
    }

    @Override public String toString() { return getCount() + " " + method_7909(); }
}
