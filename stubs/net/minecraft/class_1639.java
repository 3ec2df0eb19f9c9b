// Stand-in for the game's WitherSkeletonEntity (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_1639 extends class_1588 {
    public class_1639(class_1299<? extends class_1639> type, class_1937 world) { super(type, world); }
    /**
     * Only these three goals here; the game also has wandering and looking-around goals and more
     * targets.
     */
    @Override protected void method_5959() {
        field_6201.method_6277(4, new class_1366(this, 1.2, false));
        field_6185.method_6277(1, new class_1399(this));
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }
    @Override protected double defaultBase(class_1320 attribute) {
        if (attribute == class_5134.field_23719) return 0.25;
        if (attribute == class_5134.field_23721) return 4.0;
        return super.defaultBase(attribute);
    }
}
