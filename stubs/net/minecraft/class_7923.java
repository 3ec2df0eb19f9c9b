// Stand-in for the game's Registries (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public final class class_7923 {
    public static final class_2378<class_3414> field_41172 = new class_2378<>();
    public static final class_7922<class_2248> field_41175 = new class_7922<>("minecraft:air");
    public static final class_2378<class_1887> field_41176 = new class_2378<>();
    public static final class_2378<class_1299<?>> field_41177 = new class_2378<>();
    public static final class_7922<class_1792> field_41178 = new class_7922<>("minecraft:air");
    public static final class_2378<class_1761> field_44687 = new class_2378<>();

    // The game's enchantments the mod names, under their ids.
    static {
        // Only these enchantment ids exist here, each a bare new instance; the game registers all
        // of its own.
        for (String id : List.of("sharpness", "protection", "efficiency", "power", "infinity", "looting", "unbreaking", "knockback",
                "fire_aspect", "mending", "smite", "sweeping", "blast_protection", "projectile_protection", "feather_falling",
                "respiration", "thorns", "fortune", "silk_touch", "flame", "punch")) {
            class_2378.method_10230(field_41176, new class_2960(id), new class_1887());
        }
    }

    private class_7923() {}
}
