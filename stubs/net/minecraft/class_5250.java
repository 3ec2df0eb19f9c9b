// Stand-in for the game's MutableText (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_5250 implements class_2561 {
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_124> formatting = new ArrayList<>();

    class_5250(String literal, String key, Object[] args) { this.literal = literal; this.key = key; this.args = args; }

    public class_5250 method_27692(class_124 f) { formatting.add(f); return this; }

    /**
     * A translatable text gives its key and arguments, unlike the game, which formats them into
     * the translation.
     */
    @Override public String getString() {
        if (key == null) return literal;
        StringBuilder sb = new StringBuilder(key);
        for (Object a : args) sb.append(' ').append(a instanceof class_2561 t ? t.getString() : String.valueOf(a));
        return sb.toString();
    }
    @Override public String toString() { return getString(); }
}
