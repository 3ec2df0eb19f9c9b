// Stand-in for the game's Ingredient (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_1856 {
    private final List<class_1792> items = new ArrayList<>();
    public static class_1856 method_8091(class_1935... items) { class_1856 i = new class_1856(); for (class_1935 c : items) i.items.add(c.method_8389()); return i; }
    public boolean test(class_1799 stack) { return items.contains(stack.method_7909()); }
}
