// Stand-in for the game's Input (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_744 {
    public float field_3907, field_3905;
    public boolean field_3904, field_3903;

    /** Filled each tick from the movement keys with the game's signs: forward +1, back -1, left +1, right -1. */
    public void tick(class_315 keys) {
        field_3905 = (keys.field_1894.method_1434() ? 1 : 0) - (keys.field_1881.method_1434() ? 1 : 0);
        field_3907 = (keys.field_1913.method_1434() ? 1 : 0) - (keys.field_1849.method_1434() ? 1 : 0);
        field_3904 = keys.field_1903.method_1434();
        field_3903 = keys.field_1832.method_1434();
    }
}
