// Stand-in for the game's LookAroundGoal (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_1376 extends class_1352 {
    private final class_1308 mob;
    public class_1376(class_1308 mob) { this.mob = mob; method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406)); }
    /** Now and then the head turns to a random side. */
    @Override public boolean method_6264() { return mob.method_6051().method_43057() < 0.02F; }
    /**
     * Lasts one tick here; the game looks around for 20 to 39 ticks.
     */
    @Override public boolean method_6266() { return false; }
    @Override public void method_6269() { mob.field_6241 = mob.method_6051().method_43057() * 360.0F - 180.0F; }
}
