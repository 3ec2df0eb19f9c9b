/*
 * Starts a server with one player and spawns one entity for each type that has a registered
 * renderer factory. It then builds each renderer and draws its entity into a buffer that counts
 * vertices. A type passes when drawing gives at least one vertex and, if its texture is in the
 * enso namespace, that file is found on the classpath under /assets/enso/. The map keeps one
 * entity per type, so each factory is matched with the entity spawned for its own type.
 */
package com.example;

import static com.example.Play.spawn;
import static org.junit.jupiter.api.Assertions.*;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.loader.HostExample;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_897;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class RenderTest {
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void everyRegisteredRendererDrawsItsEntity() {
        MinecraftServer server = HostExample.startServer();
        class_3222 player = HostExample.join(server, "Steve");
        class_3218 world = server.method_30002();
        HostExample.tick(server, 1); // the heaven court's once-per-player clean-up of extra Jade Emperors and Erlangs
        double x = player.method_23317(), y = player.method_23318(), z = player.method_23321();
        Map<class_1299<?>, class_1297> entities = new LinkedHashMap<>();
        for (class_1299<?> type : EntityRendererRegistry.getFactories().keySet()) {
            // Each new entity sits 12 further along z, so with 16 types the last one is at z +
            // 180.
            class_1297 entity = spawn(world, type, x + 3, y, z + 12 * entities.size()); // apart, so bosses and falling things leave each other alone
            entities.put(type, entity);
        }
        // The throne is an invisible seat: all its renderer can draw is a shown name.
        entities.get(ExampleMod.THRONE).method_5665(class_2561.method_43470("Throne"));
        entities.get(ExampleMod.THRONE).method_5880(true);
        HostExample.tick(server, 2);

        // Exactly 16 registered renderer types are expected. Adding or removing a registration
        // changes this count.
        assertEquals(16, entities.size());
        for (Map.Entry<class_1299<?>, class_5617<?>> e : EntityRendererRegistry.getFactories().entrySet()) {
            class_897 renderer = e.getValue().create(new class_5617.class_5618());
            class_4597.Counting vertices = new class_4597.Counting();
            // Partial tick 0.5 and light 0xF000F0 are fixed inputs here; only the vertex total is
            // checked.
            renderer.method_3936(entities.get(e.getKey()), 0.0F, 0.5F, new class_4587(), vertices, 0xF000F0);
            assertTrue(vertices.total() > 0, e.getKey() + " draws something");
            class_2960 texture = renderer.method_3931(entities.get(e.getKey()));
            assertFalse(texture.getNamespace().equals("enso") && getClass().getResource("/assets/enso/" + texture.method_12832()) == null, texture + " ships with the mod");
        }
    }
}
