// Stand-in for the game's MinecartEntity (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_1695 extends class_1297 {
    public class_1695(class_1299<? extends class_1695> type, class_1937 world) { super(type, world); }
    @Override protected void method_5693() { }
    @Override protected void method_5749(class_2487 nbt) { }
    @Override protected void method_5652(class_2487 nbt) { }
    @Override public void method_5773() {
        super.method_5773();
        // Only falls and stops on the ground; the game's minecart also follows rails.
        if (!hasNoGravity()) { method_5784(class_1313.field_6308, method_18798().method_1031(0, -0.04, 0)); if (method_24828()) method_18800(0, 0, 0); }
    }
}
