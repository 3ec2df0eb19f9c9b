// Stand-in for the game's WolfEntity (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_1493 extends class_1321 {
    private UUID angryAt;
    private int angerTime;
    public class_1493(class_1299<? extends class_1493> type, class_1937 world) { super(type, world); }
    /** A wolf goes for the player it is angry at. */
    @Override protected void method_5959() {
        // The game's wolf has many more goals.
        field_6185.method_6277(4, new class_1400<>(this, class_1657.class, 10, true, false, e -> e.method_5667().equals(angryAt)));
    }
    public void method_29513(UUID uuid) { this.angryAt = uuid; }
    public UUID getAngryAt() { return angryAt; }
    public void method_29514(int ticks) { this.angerTime = ticks; }
    @Override public void method_5958() { if (angerTime > 0 && --angerTime == 0) angryAt = null; }
}
