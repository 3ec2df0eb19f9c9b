// Stand-in for the game's Registries (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public final class class_7923 {
    public static final class_2378<class_3414> field_41172 = new class_2378<>();
    public static final class_7922<class_2248> field_41175 = new class_7922<>("minecraft:air");
    public static final class_2378<class_1887> field_41176 = new class_2378<>();
    public static final class_7922<class_1299<?>> field_41177 = new class_7922<>("minecraft:pig");
    public static final class_7922<class_1792> field_41178 = new class_7922<>("minecraft:air");
    public static final class_2378<class_1761> field_44687 = new class_2378<>();

    // The game's own enchantments under their ids, with their max levels (as its Enchantments class registers them).
    static {
        Object[] enchantments = { "sharpness", 5, "protection", 4, "efficiency", 5, "power", 5, "infinity", 1, "looting", 3,
            "unbreaking", 3, "knockback", 2, "fire_aspect", 2, "mending", 1, "smite", 5, "sweeping", 3, "blast_protection", 4,
            "projectile_protection", 4, "feather_falling", 4, "respiration", 3, "thorns", 3, "fortune", 3, "silk_touch", 1,
            "flame", 1, "punch", 2 };
        for (int i = 0; i < enchantments.length; i += 2) {
            class_2960 id = new class_2960((String) enchantments[i]);
            if (!field_41176.containsId(id)) class_2378.method_10230(field_41176, id, new class_1887((Integer) enchantments[i + 1]));
        }
    }

    private class_7923() {}
}
