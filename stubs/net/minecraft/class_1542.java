// Stand-in for the game's ItemEntity (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_1542 extends class_1297 {
    private class_1799 stack = class_1799.field_8037;
    public class_1542(class_1299<? extends class_1542> type, class_1937 world) { super(type, world); }
    @Override protected void method_5693() { }
    @Override protected void method_5749(class_2487 nbt) { stack = class_1799.method_7915(nbt.method_10562("Item")); }
    @Override protected void method_5652(class_2487 nbt) { nbt.method_10566("Item", stack.method_7953(new class_2487())); }
    public class_1799 getStack() { return stack; }
    public void setStack(class_1799 stack) { this.stack = stack; }
    @Override public void method_5773() {
        super.method_5773();
        // Falls a fixed 0.04 per tick instead of gaining speed through velocity, and never
        // despawns with age as the game's items do.
        if (!method_24828()) method_5784(class_1313.field_6308, new class_243(0, -0.04, 0));
        if (stack.method_7960()) method_31472();
    }
}
