// Stand-in for the game's EntityNavigation (straight-line moves toward a target) (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_1408 {
    private final class_1308 mob;
    private class_1297 targetEntity;
    private class_243 targetPos;
    private double speed;

    public class_1408(class_1308 mob) { this.mob = mob; }

    public boolean method_6335(class_1297 entity, double speed) { this.targetEntity = entity; this.targetPos = null; this.speed = speed; return true; }
    public boolean startMovingTo(double x, double y, double z, double speed) { this.targetEntity = null; this.targetPos = new class_243(x, y, z); this.speed = speed; return true; }
    public void method_6340() { targetEntity = null; targetPos = null; }
    public boolean isIdle() { return targetEntity == null && targetPos == null; }

    public void tick() {
        class_243 goal = targetEntity != null ? targetEntity.method_19538() : targetPos;
        if (goal == null) return;
        if (targetEntity != null && (targetEntity.method_31481() || targetEntity.method_37908() != mob.method_37908())) { method_6340(); return; }
        class_243 d = goal.method_1020(mob.method_19538());
        double flat = Math.sqrt(d.field_1352 * d.field_1352 + d.field_1350 * d.field_1350);
        if (flat < 1.0) { if (targetEntity == null) method_6340(); return; }
        double step = Math.min(flat, speed * mob.method_26825(class_5134.field_23719));
        mob.method_36456((float) (Math.atan2(d.field_1350, d.field_1352) * 57.2957763671875) - 90.0F);
        mob.method_5636(mob.method_36454());
        // Moves in a straight line with no path search, whereas the game follows a computed path
        // through its move control.
        mob.method_5784(class_1313.field_6308, new class_243(d.field_1352 / flat * step, 0, d.field_1350 / flat * step));
    }
}
