// Stand-in for the game's RevengeGoal (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_1399 extends class_1352 {
    protected final class_1314 mob;
    private final Class<?>[] noRevengeTypes;
    private int lastAttackedTime;
    public class_1399(class_1314 mob, Class<?>... noRevengeTypes) { this.mob = mob; this.noRevengeTypes = noRevengeTypes; method_6265(EnumSet.of(class_4134.field_18408)); }
    @Override public boolean method_6264() {
        class_1309 attacker = mob.method_6065();
        if (attacker == null || !attacker.method_5805() || mob.getLastAttackedTime() == lastAttackedTime) return false;
        for (Class<?> c : noRevengeTypes) if (c.isInstance(attacker)) return false;
        return !(attacker instanceof class_1657 p && p.method_7337());
    }
    /**
     * Keeps the target however far it goes, whereas the game's target goals drop it beyond follow
     * range.
     */
    @Override public boolean method_6266() { class_1309 t = mob.method_5968(); return t != null && t.method_5805(); }
    @Override public void method_6269() { mob.method_5980(mob.method_6065()); lastAttackedTime = mob.getLastAttackedTime(); }
}
