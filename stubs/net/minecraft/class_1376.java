// Stand-in for the game's LookAroundGoal (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_1376 extends class_1352 {
    private final class_1308 mob;
    private double deltaX, deltaZ;
    private int lookTime;
    public class_1376(class_1308 mob) { this.mob = mob; method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406)); }
    @Override public boolean method_6264() { return mob.method_6051().method_43057() < 0.02F; }
    @Override public boolean method_6266() { return lookTime >= 0; }
    @Override public void method_6269() {
        double d = Math.PI * 2 * mob.method_6051().method_43058();
        deltaX = Math.cos(d); deltaZ = Math.sin(d);
        lookTime = 20 + mob.method_6051().method_43048(20);
    }
    @Override public void method_6268() { lookTime--; mob.field_6241 = (float) (Math.atan2(deltaZ, deltaX) * 57.2957763671875) - 90.0F; }
}
