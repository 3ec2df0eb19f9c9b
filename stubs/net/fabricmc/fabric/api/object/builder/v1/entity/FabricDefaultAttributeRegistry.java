// Stand-in for Fabric API's FabricDefaultAttributeRegistry: default attributes kept per entity type.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_5132;

public final class FabricDefaultAttributeRegistry {
    private static final Map<class_1299<?>, class_5132> DEFAULTS = new HashMap<>();

    private FabricDefaultAttributeRegistry() {}

    public static void register(class_1299<? extends class_1309> type, class_5132.class_5133 builder) { register(type, builder.build()); }
    public static void register(class_1299<? extends class_1309> type, class_5132 container) { DEFAULTS.put(type, container); }
    /**
     * Not in Fabric's class, which only registers; a type with no defaults gives null.
     */
    public static class_5132 get(class_1299<?> type) { return DEFAULTS.get(type); }
}
