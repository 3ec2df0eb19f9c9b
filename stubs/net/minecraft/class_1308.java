// Stand-in for the game's MobEntity (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public abstract class class_1308 extends class_1309 {
    protected final class_1355 field_6201 = new class_1355();
    protected final class_1355 field_6185 = new class_1355();
    protected int field_6194;
    private final class_1408 navigation;
    private final class_1333 lookControl;
    private class_1309 target;
    private final Map<class_1304, Float> dropChances = new EnumMap<>(class_1304.class);

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        this.navigation = new class_1408(this);
        this.lookControl = new class_1333(this);
        if (world != null && !world.method_8608()) method_5959();
    }

    public static class_5132.class_5133 createMobAttributes() {
        return class_5132.builder().method_26868(class_5134.field_23716, 20.0).method_26868(class_5134.field_23717, 16.0)
            .method_26868(class_5134.field_23718, 0.0).method_26868(class_5134.field_23719, 0.7).method_26868(class_5134.field_23724, 0.0)
            .method_26868(class_5134.field_23725, 0.0);
    }

    protected void method_5959() { }
    protected void method_5958() { }
    public class_1408 method_5942() { return navigation; }
    public class_1333 method_5988() { return lookControl; }
    public class_1309 method_5968() { return target; }
    public void method_5980(class_1309 target) { this.target = target; }
    public void method_5971() { }
    public boolean method_17326() { return false; }
    public int method_5978() { return 40; }
    public void method_5946(class_1304 slot, float chance) { dropChances.put(slot, chance); }

    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 reason, class_1315 data, class_2487 nbt) { return data; }

    @Override
    protected void method_16077(class_1282 source, boolean causedByPlayer) {
        for (class_1304 slot : class_1304.values()) {
            class_1799 stack = method_6118(slot);
            // Only equipment whose chance is about 1 or more is dropped here, while the game also
            // rolls lower chances, raised by Looting, when a player caused the death.
            if (!stack.method_7960() && dropChances.getOrDefault(slot, 0.085F) > 1.0F - 1.0E-6F) method_5775(stack);
        }
    }

    @Override
    protected void tickMovement() {
        if (target != null && !target.method_5805()) target = null;
        field_6185.tick();
        field_6201.tick();
        navigation.tick();
        method_5958();
        lookControl.method_6231();
        super.tickMovement();
        // The navigation turns a walking body its way; a mob standing still turns its body to where its head looks.
        double dx = method_23317() - field_6014, dz = method_23321() - field_5969;
        if (dx * dx + dz * dz <= 2.5E-7) field_6283 = field_6241;
    }
}
