// Stand-in for the game's ActiveTargetGoal (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_1400<T extends class_1309> extends class_1352 {
    protected final class_1308 mob;
    private final Class<T> targetClass;
    private final boolean checkVisibility;
    private class_1309 found;
    private final int reciprocalChance;
    private final java.util.function.Predicate<class_1309> targetPredicate;

    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility) { this(mob, targetClass, 10, checkVisibility, false, null); }
    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility, java.util.function.Predicate<class_1309> targetPredicate) { this(mob, targetClass, 10, checkVisibility, false, targetPredicate); }
    /**
     * checkCanNavigate is ignored, whereas the game then also requires a path to the target.
     */
    public class_1400(class_1308 mob, Class<T> targetClass, int reciprocalChance, boolean checkVisibility, boolean checkCanNavigate, java.util.function.Predicate<class_1309> targetPredicate) {
        this.mob = mob; this.targetClass = targetClass; this.checkVisibility = checkVisibility;
        this.reciprocalChance = reciprocalChance; this.targetPredicate = targetPredicate;
        method_6265(EnumSet.of(class_4134.field_18408));
    }
    @Override public boolean method_6264() {
        if (reciprocalChance > 0 && mob.method_6051().method_43048(reciprocalChance) != 0) return false;
        double range = mob.method_26825(class_5134.field_23717);
        found = mob.method_37908().closest(targetClass, mob, range, e -> (!checkVisibility || mob.method_6057(e)) && (targetPredicate == null || targetPredicate.test(e)));
        return found != null;
    }
    @Override public boolean method_6266() {
        class_1309 t = mob.method_5968();
        double range = mob.method_26825(class_5134.field_23717);
        return t != null && t.method_5805() && mob.method_5858(t) <= range * range;
    }
    @Override public void method_6269() { mob.method_5980(found); }
    @Override public void method_6270() { mob.method_5980(null); }
}
