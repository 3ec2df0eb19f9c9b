// Stand-in for the game's LightningEntity (strikes once: damage and fire around it, then gone) (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_1538 extends class_1297 {
    private int ambientTick = 2;
    private boolean struck;
    public class_1538(class_1299<? extends class_1538> type, class_1937 world) { super(type, world); }
    @Override protected void method_5693() { }
    @Override protected void method_5749(class_2487 nbt) { }
    @Override protected void method_5652(class_2487 nbt) { }
    @Override public void method_5773() {
        super.method_5773();
        if (!struck && !method_37908().method_8608()) {
            struck = true;
            class_238 box = new class_238(method_23317() - 3, method_23318() - 3, method_23321() - 3, method_23317() + 3, method_23318() + 9, method_23321() + 3);
            for (class_1297 e : method_37908().method_8390(class_1297.class, box, e -> e != this && e.method_5805())) {
                // Sets fire and deals damage directly instead of calling each entity's own
                // lightning handler, so some mobs lose their special reactions.
                e.method_5639(8);
                e.method_5643(method_48923().method_48809(), 5.0F);
            }
        }
        if (--ambientTick < 0) method_31472();
    }
}
