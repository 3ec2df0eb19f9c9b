// Stand-in for the game's VillagerEntity (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_1646 extends class_1314 {
    public class_1646(class_1299<? extends class_1646> type, class_1937 world) { super(type, world); }
    @Override protected void method_5959() { field_6201.method_6277(8, new class_1394(this, 0.6)); }
    @Override protected double defaultBase(class_1320 attribute) { return attribute == class_5134.field_23719 ? 0.5 : super.defaultBase(attribute); }
}
