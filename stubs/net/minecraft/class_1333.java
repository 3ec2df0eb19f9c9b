// Stand-in for the game's LookControl (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_1333 {
    private final class_1308 mob;
    private class_1297 target;
    public class_1333(class_1308 mob) { this.mob = mob; }
    /**
     * Both turn limits are ignored, so method_6231 snaps the head at once instead of turning it
     * gradually.
     */
    public void method_6226(class_1297 entity, float maxYawChange, float maxPitchChange) { this.target = entity; }
    public void method_6231() {
        if (target == null) return;
        double dx = target.method_23317() - mob.method_23317(), dz = target.method_23321() - mob.method_23321();
        double dy = target.method_23320() - mob.method_23320();
        mob.field_6241 = (float) (Math.atan2(dz, dx) * 57.2957763671875) - 90.0F;
        mob.method_36457((float) -(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * 57.2957763671875));
        target = null;
    }
}
