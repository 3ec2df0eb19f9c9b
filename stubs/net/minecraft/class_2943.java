// Stand-in for the game's TrackedDataHandlerRegistry (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public final class class_2943 {
    private class_2943() {}
    public static final class_2941<class_1799> field_13322 = new class_2941<>();
    public static final class_2941<Boolean> field_13323 = new class_2941<>();
    public static final class_2941<Integer> field_13327 = new class_2941<>();
}
