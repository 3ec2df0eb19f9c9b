// Stand-in for the game's DamageSource (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_1282 {
    private final String name;
    private final class_1297 source;
    private final class_1297 attacker;
    private final boolean bypassesArmor;

    public class_1282(String name, class_1297 source, class_1297 attacker, boolean bypassesArmor) {
        this.name = name; this.source = source; this.attacker = attacker; this.bypassesArmor = bypassesArmor;
    }

    public class_1297 method_5526() { return source; }
    public class_1297 method_5529() { return attacker; }
    public String getName() { return name; }
    public boolean bypassesArmor() { return bypassesArmor; }
    /**
     * Just these two names count as fire here, while the game's fire damage tag also covers lava
     * and on_fire.
     */
    public boolean isFire() { return name.equals("inFire") || name.equals("lightningBolt"); }
    @Override public String toString() { return "DamageSource(" + name + ")"; }
}
