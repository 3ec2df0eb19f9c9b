package com.example;

import java.util.List;

import net.fabricmc.loader.HostExample;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/** The small helpers the tests share: entities in a world, items on the ground, what a player holds and was told, the client's keys. */
final class Play {
    /**
     * Only static helpers; this class has no instances.
     */
    private Play() {
    }

    /** Creates an entity of the type, places it at (x, y, z) facing yaw 0, pitch 0, and adds it to the world (not initialised). */
    static <T extends class_1297> T spawn(class_3218 world, class_1299<T> type, double x, double y, double z) {
        T entity = type.method_5883(world);
        entity.method_5808(x, y, z, 0, 0);
        world.method_8649(entity);
        return entity;
    }

    /** The entities of exactly this type in the world. */
    static <T extends class_1297> List<? extends T> all(class_3218 world, class_1299<T> type) {
        // Matches the exact type only. All of them pass the filter.
        return world.method_18198(type, e -> true);
    }

    /** The entities in the world that are instances of the class. */
    static <T> List<T> all(class_3218 world, Class<T> type) {
        // Includes subclasses, unlike the lookup by entity type above.
        return world.getEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    /** Whether the blocks at the entity's feet and head are not solid. */
    static boolean standsFree(class_1297 entity) {
        class_2338 feet = entity.method_24515();
        return !entity.method_37908().method_8320(feet).isSolid() && !entity.method_37908().method_8320(feet.method_10084()).isSolid();
    }

    /** The item stacks lying on the ground in the world. */
    static List<class_1799> drops(class_3218 world) {
        return all(world, class_1542.class).stream().map(class_1542::getStack).toList();
    }

    /** The texts of every chat and action-bar line the player was sent, oldest first. */
    static List<String> texts(class_1657 player) {
        return player.getMessages().stream().map(m -> m.text().getString()).toList();
    }

    /** The text of the last line the player was sent. */
    static String last(class_1657 player) {
        // Throws when the player was sent nothing, because the index is then -1.
        return texts(player).get(player.getMessages().size() - 1);
    }

    /** Whether any line the player was sent contains the part. */
    static boolean told(class_1657 player, String part) {
        // A substring match, so a short part can also match other lines.
        return texts(player).stream().anyMatch(t -> t.contains(part));
    }

    /** How many lines the player was sent contain the part. */
    static long timesTold(class_1657 player, String part) {
        return texts(player).stream().filter(t -> t.contains(part)).count();
    }

    /** Puts a new stack of the item into the player's selected slot and returns it. */
    static class_1799 hold(class_1657 player, class_1792 item, int count) {
        class_1799 stack = new class_1799(item, count);
        // Replaces whatever was in the selected slot.
        player.method_31548().method_5447(player.method_31548().field_7545, stack);
        return stack;
    }

    /** The client's key binding with this translation key (the game's and the mod's). */
    static class_304 key(String translationKey) {
        // Throws if no binding has this translation key.
        return class_310.method_1551().field_1690.allKeys.stream()
                .filter(k -> k.getTranslationKey().equals(translationKey)).findFirst().orElseThrow();
    }

    /** Holds the client's keys down (each queues one press) for the server and client ticks, then lets them go. */
    static void holdKeys(MinecraftServer server, int ticks, String... translationKeys) {
        // Every key is pressed before any tick runs, so the keys count as held together.
        for (String k : translationKeys) key(k).setPressed(true);
        HostExample.tick(server, ticks);
        for (String k : translationKeys) key(k).setPressed(false);
    }
}
