// Stand-in for the game's DamageSources (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

/**
 * Sources without arguments are rebuilt on each call, where the game returns cached instances.
 */
public class class_8109 {
    public class_1282 method_48794() { return new class_1282("inFire", null, null, false); }
    public class_1282 method_48802(class_1657 player) { return new class_1282("player", player, player, false); }
    public class_1282 method_48809() { return new class_1282("lightningBolt", null, null, false); }
    public class_1282 method_48812(class_1309 mob) { return new class_1282("mob", mob, mob, false); }
    public class_1282 method_48829() { return new class_1282("outOfWorld", null, null, true); }
    public class_1282 method_48830() { return new class_1282("generic", null, null, false); }
    public class_1282 method_48831() { return new class_1282("magic", null, null, true); }
}
