// Stand-in for the game's Ingredient (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_1856 {
    /**
     * Items are ignored; the game's ingredient matches them.
     */
    public static class_1856 method_8091(class_1935... items) { return new class_1856(); }
}
