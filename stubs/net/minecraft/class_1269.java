// Stand-in for the game's ActionResult (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public enum class_1269 {
    field_5812, field_21466, field_5811, field_5814;
    public static class_1269 method_29236(boolean swingHand) { return swingHand ? field_5812 : field_21466; }
}
