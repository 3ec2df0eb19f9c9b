// Stand-in for the game's Items (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public final class class_1802 {
    private class_1802() {}
    /**
     * Each item is a plain item that stacks to 64, so a written book stacks past the game's 16 and
     * a golden apple has no food.
     */
    static class_1792 of(String path) { return class_2378.method_10230(class_7923.field_41178, new class_2960(path), new class_1792(new class_1792.class_1793())); }

    public static final class_1792 field_8162 = of("air");
    public static final class_1792 field_22020 = of("item_22020");
    public static final class_1792 field_22022 = of("item_22022");
    public static final class_1792 field_8045 = of("item_8045");
    public static final class_1792 field_8137 = of("item_8137");
    public static final class_1792 field_8176 = of("item_8176");
    public static final class_1792 field_8207 = of("item_8207");
    public static final class_1792 field_8360 = of("written_book");
    public static final class_1792 field_8367 = of("item_8367");
    public static final class_1792 field_8371 = of("item_8371");
    public static final class_1792 field_8463 = of("golden_apple");
    public static final class_1792 field_8477 = of("item_8477");
    public static final class_1792 field_8494 = of("gold_block");
    public static final class_1792 field_8547 = of("item_8547");
    public static final class_1792 field_8662 = of("item_8662");
    public static final class_1792 field_8687 = of("item_8687");
    public static final class_1792 field_8810 = of("torch");
    public static final class_1792 field_8864 = of("item_8864");
}
