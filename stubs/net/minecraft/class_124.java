// Stand-in for the game's Formatting (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public enum class_124 {
    field_1054("yellow", 'e'), field_1060("green", 'a'), field_1061("red", 'c'), field_1062("dark_aqua", '3'), field_1063("dark_gray", '8'),
    field_1064("dark_purple", '5'), field_1065("gold", '6'), field_1075("aqua", 'b'), field_1076("light_purple", 'd'),
    field_1079("dark_red", '4'), field_1080("gray", '7');
    private final String name;
    private final char code;
    class_124(String name, char code) { this.name = name; this.code = code; }
    public String method_537() { return name; }
    public char getCode() { return code; }
}
