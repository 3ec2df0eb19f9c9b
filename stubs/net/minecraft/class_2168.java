// Stand-in for the game's ServerCommandSource (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_2168 {
    private final class_1297 entity;
    private final class_1937 world;
    public class_2168(class_1297 entity, class_1937 world) { this.entity = entity; this.world = world; }
}
