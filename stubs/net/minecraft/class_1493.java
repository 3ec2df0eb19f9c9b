// Stand-in for the game's WolfEntity (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_1493 extends class_1321 {
    private UUID angryAt;
    private int angerTime;
    public class_1493(class_1299<? extends class_1493> type, class_1937 world) { super(type, world); }
    @Override protected void method_5959() {
        field_6201.method_6277(1, new class_1347(this));
        field_6201.method_6277(5, new class_1366(this, 1.0, true));
        field_6185.method_6277(3, new class_1399(this));
        field_6185.method_6277(4, new class_1400<>(this, class_1657.class, 10, true, false, e -> e.method_5667().equals(angryAt)));
    }
    @Override protected double defaultBase(class_1320 attribute) {
        if (attribute == class_5134.field_23716) return 8.0;
        if (attribute == class_5134.field_23719) return 0.3;
        if (attribute == class_5134.field_23721) return 4.0;
        return super.defaultBase(attribute);
    }
    public void method_29513(UUID uuid) { this.angryAt = uuid; }
    public UUID getAngryAt() { return angryAt; }
    public void method_29514(int ticks) { this.angerTime = ticks; }
    @Override public void method_5958() { if (angerTime > 0 && --angerTime == 0) angryAt = null; }
}
