// Stand-in for the game's Block (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_2248 {
    /**
     * The game's Block has no such enum; this stub sorts every block into these four fixed kinds.
     */
    public enum Kind { SOLID, AIR, LIQUID, PASSABLE }

    private final Kind kind;
    private final class_2680 defaultState;

    public class_2248(Kind kind) { this.kind = kind; this.defaultState = new class_2680(this); }

    public Kind getKind() { return kind; }
    public class_2680 method_9564() { return defaultState; }
    @Override public String toString() { return "Block{" + class_7923.field_41175.method_10221(this) + "}"; }
}
