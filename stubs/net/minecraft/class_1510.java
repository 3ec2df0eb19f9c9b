// Stand-in for the game's EnderDragonEntity (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_1510 extends class_1308 {
    public class_1510(class_1299<? extends class_1510> type, class_1937 world) { super(type, world); method_5875(true); field_5960 = true; }
    @Override protected double defaultBase(class_1320 attribute) { return attribute == class_5134.field_23716 ? 200.0 : super.defaultBase(attribute); }
}
