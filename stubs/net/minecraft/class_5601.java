// Stand-in for the game's EntityModelLayer (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_5601 {
    private final class_2960 id;
    private final String name;
    public class_5601(class_2960 id, String name) { this.id = id; this.name = name; }
    @Override public String toString() { return id + "#" + name; }
}
