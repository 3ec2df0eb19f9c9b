// Stand-in for the game's LookAtEntityGoal (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_1361 extends class_1352 {
    protected final class_1308 mob;
    private final Class<? extends class_1309> targetType;
    private final float range;
    private class_1297 target;
    private int lookTime;

    public class_1361(class_1308 mob, Class<? extends class_1309> targetType, float range) {
        this.mob = mob; this.targetType = targetType; this.range = range;
        method_6265(EnumSet.of(class_4134.field_18406));
    }

    @Override public boolean method_6264() {
        if (mob.method_6051().method_43057() >= 0.02F) return false;
        target = mob.method_5968() != null ? mob.method_5968() : mob.method_37908().closest(targetType, mob, range);
        return target != null;
    }
    @Override public boolean method_6266() { return target != null && target.method_5805() && mob.method_5858(target) <= range * range && lookTime > 0; }
    @Override public void method_6269() { lookTime = 40 + mob.method_6051().method_43048(40); }
    @Override public void method_6270() { target = null; }
    @Override public void method_6268() { if (target != null) { mob.method_5988().method_6226(target, 10.0F, mob.method_5978()); lookTime--; } }
}
