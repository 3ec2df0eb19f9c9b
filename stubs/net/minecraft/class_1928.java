// Stand-in for the game's GameRules (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_1928 {
    public static final class class_4313<T extends class_4315<T>> {
        private final Supplier<T> factory;
        class_4313(Supplier<T> factory) { this.factory = factory; }
    }
    public abstract static class class_4315<T extends class_4315<T>> { }
    public static class class_4310 extends class_4315<class_4310> {
        private boolean value;
        class_4310(boolean value) { this.value = value; }
        public boolean get() { return value; }
        /**
         * The server is ignored here; the game's rule also runs its change callback with it.
         */
        public void method_20758(boolean value, net.minecraft.server.MinecraftServer server) { this.value = value; }
    }

    public static final class_4313<class_4310> field_19389 = new class_4313<>(() -> new class_4310(false));

    private final Map<class_4313<?>, class_4315<?>> rules = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends class_4315<T>> T method_20746(class_4313<T> key) { return (T) rules.computeIfAbsent(key, k -> key.factory.get()); }
}
