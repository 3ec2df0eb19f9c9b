// Stand-in for the game's MeleeAttackGoal (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_1366 extends class_1352 {
    protected final class_1314 mob;
    private final double speed;
    private int cooldown;

    /**
     * pauseWhenMobIdle is ignored, whereas the game uses it to decide whether the goal continues
     * while navigation is idle.
     */
    public class_1366(class_1314 mob, double speed, boolean pauseWhenMobIdle) {
        this.mob = mob; this.speed = speed;
        method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406));
    }

    @Override public boolean method_6264() { class_1309 t = mob.method_5968(); return t != null && t.method_5805(); }
    @Override public void method_6269() { mob.method_5942().method_6335(mob.method_5968(), speed); cooldown = 0; }
    @Override public void method_6270() { mob.method_5942().method_6340(); }
    @Override public void method_6268() {
        class_1309 t = mob.method_5968();
        if (t == null) return;
        mob.method_5988().method_6226(t, 30.0F, 30.0F);
        mob.method_5942().method_6335(t, speed);
        cooldown = Math.max(cooldown - 1, 0);
        if (mob.method_5858(t) <= method_6289(t) && cooldown <= 0) {
            cooldown = 20;
            mob.method_6104(class_1268.field_5808);
            mob.method_6121(t);
        }
    }
    protected double method_6289(class_1309 entity) { return mob.getWidth() * 2.0F * mob.getWidth() * 2.0F + entity.getWidth(); }
}
