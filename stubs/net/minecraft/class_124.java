// Stand-in for the game's Formatting (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public enum class_124 {
    field_1054("yellow"), field_1060("green"), field_1061("red"), field_1062("dark_aqua"), field_1063("dark_gray"),
    field_1064("dark_purple"), field_1065("gold"), field_1075("aqua"), field_1076("light_purple"),
    field_1079("dark_red"), field_1080("gray");
    private final String name;
    class_124(String name) { this.name = name; }
    public String method_537() { return name; }
}
