// Stand-in for the game's LookAtEntityGoal (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_1361 extends class_1352 {
    protected final class_1308 mob;
    private final Class<? extends class_1309> targetType;
    private final float range;
    private class_1297 target;

    public class_1361(class_1308 mob, Class<? extends class_1309> targetType, float range) {
        this.mob = mob; this.targetType = targetType; this.range = range;
        method_6265(EnumSet.of(class_4134.field_18406));
    }

    /** Looks at the mob's target, else at the nearest entity of the type within range, while it stays in range. */
    @Override public boolean method_6264() {
        // No start chance or look time limit here, unlike the game.
        target = mob.method_5968() != null ? mob.method_5968() : mob.method_37908().closest(targetType, mob, range);
        return target != null;
    }
    @Override public boolean method_6266() { return target.method_5805() && mob.method_5858(target) <= range * range; }
    @Override public void method_6268() { mob.method_5988().method_6226(target, 10.0F, mob.method_5978()); }
}
