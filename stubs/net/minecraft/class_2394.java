// Stand-in for the game's ParticleEffect (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_2394 {
    private final String name;
    public class_2394(String name) { this.name = name; }
    @Override public String toString() { return name; }
}
