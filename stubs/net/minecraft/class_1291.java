// Stand-in for the game's StatusEffect (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_1291 {
    private final String name;
    public class_1291(String name) { this.name = name; }
    @Override public String toString() { return name; }
}
