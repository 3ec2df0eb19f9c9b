// Stand-in for the game's SwimGoal (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_1347 extends class_1352 {
    private final class_1308 mob;
    public class_1347(class_1308 mob) { this.mob = mob; method_6265(EnumSet.of(class_4134.field_18407)); }
    @Override public boolean method_6264() { return mob.method_5799(); }
    @Override public void method_6268() { if (mob.method_18798().field_1351 < 0.1) mob.method_5762(0, 0.04, 0); }
}
