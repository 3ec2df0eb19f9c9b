// Stand-in for the game's BlockState (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_2680 {
    private final class_2248 block;
    public class_2680(class_2248 block) { this.block = block; }
    public class_2248 method_26204() { return block; }
    public boolean method_27852(class_2248 b) { return block == b; }
    public boolean method_26215() { return block.getKind() == class_2248.Kind.AIR; }
    public boolean isWater() { return block == class_2246.field_10382; }
    /** Whether entities stand on and bump into this block. */
    public boolean isSolid() { return block.getKind() == class_2248.Kind.SOLID; }
    public class_265 method_26220(class_1922 world, class_2338 pos) { return new class_265(!isSolid()); }
    @Override public String toString() { return String.valueOf(class_7923.field_41175.method_10221(block)); }
}
