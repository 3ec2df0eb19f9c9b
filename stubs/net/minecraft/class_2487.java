// Stand-in for the game's NbtCompound (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_2487 implements class_2520 {
    /** A number kept under a key, with its NBT type id (1 byte, 3 int, 5 float). */
    record Num(byte type, Number value) implements class_2520 {
        public byte getType() { return type; }
        public class_2520 copy() { return this; }
    }

    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public class_2520 method_10566(String key, class_2520 value) { return entries.put(key, value); }
    public void method_10569(String key, int value) { entries.put(key, new Num((byte) 3, value)); }
    public void method_10548(String key, float value) { entries.put(key, new Num((byte) 5, value)); }
    public void method_10556(String key, boolean value) { entries.put(key, new Num((byte) 1, value ? 1 : 0)); }
    public void method_10582(String key, String value) { entries.put(key, class_2519.method_23256(value)); }
    /**
     * Stores the UUID as its string form, where the game's NbtCompound stores a four-int array, so
     * the UUID check and read here look for strings instead.
     */
    public void method_25927(String key, UUID uuid) { method_10582(key, uuid.toString()); }

    public boolean method_10545(String key) { return entries.containsKey(key); }
    public boolean method_10573(String key, int type) {
        class_2520 e = entries.get(key);
        if (e == null) return false;
        return e.getType() == type || (type == 99 && e instanceof Num);
    }
    public boolean method_25928(String key) { return method_10573(key, 8) && parseUuid(method_10558(key)) != null; }

    private Number num(String key) { return entries.get(key) instanceof Num n ? n.value() : 0; }
    public int method_10550(String key) { return num(key).intValue(); }
    public float method_10583(String key) { return num(key).floatValue(); }
    public boolean method_10577(String key) { return num(key).intValue() != 0; }
    public String method_10558(String key) { return entries.get(key) instanceof class_2519 s ? s.asString() : ""; }
    public UUID method_25926(String key) { UUID u = parseUuid(method_10558(key)); if (u == null) throw new IllegalArgumentException("no UUID under " + key); return u; }
    public class_2487 method_10562(String key) { return entries.get(key) instanceof class_2487 c ? c : new class_2487(); }
    public class_2499 method_10554(String key, int type) {
        if (entries.get(key) instanceof class_2499 l && (l.isEmpty() || l.get(0).getType() == type)) return l;
        return new class_2499();
    }

    private static UUID parseUuid(String s) { try { return UUID.fromString(s); } catch (IllegalArgumentException e) { return null; } }

    @Override public byte getType() { return 10; }
    @Override public class_2487 copy() { class_2487 c = new class_2487(); entries.forEach((k, v) -> c.entries.put(k, v.copy())); return c; }
    @Override public boolean equals(Object o) { return o instanceof class_2487 c && c.entries.equals(entries); }
    @Override public int hashCode() { return entries.hashCode(); }
    @Override public String toString() { return entries.toString(); }
}
