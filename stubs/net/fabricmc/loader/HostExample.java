// The host example: does Fabric Loader's part (reads fabric.mod.json, calls the entrypoints) and the game's part (server, one player, ticks) on the stand-in game.
package net.fabricmc.loader;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class HostExample {
    private static boolean loaded;

    private HostExample() {}

    /** The entrypoint class names of one kind ("main", "client") in fabric.mod.json. */
    static List<String> entrypoints(String json, String kind) {
        List<String> out = new ArrayList<>();
        // Only plain string entries in the list are read. Fabric Loader also accepts object
        // entries with an adapter and a value, which this pattern would misread as several names.
        Matcher list = Pattern.compile("\"" + kind + "\"\\s*:\\s*\\[([^\\]]*)\\]").matcher(json);
        if (list.find()) {
            Matcher name = Pattern.compile("\"([^\"]+)\"").matcher(list.group(1));
            while (name.find()) out.add(name.group(1));
        }
        return out;
    }

    /** Creates the mod's entrypoints and calls them, once per process, as Fabric Loader does. */
    public static synchronized void loadMod() {
        if (loaded) return;
        try (InputStream in = HostExample.class.getResourceAsStream("/fabric.mod.json")) {
            if (in == null) throw new IllegalStateException("fabric.mod.json is not on the classpath");
            String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Each entry is made only through a no-argument constructor, while Fabric Loader also
            // accepts a static field or method named as Class::member.
            for (String cls : entrypoints(json, "main")) ((ModInitializer) Class.forName(cls).getDeclaredConstructor().newInstance()).onInitialize();
            for (String cls : entrypoints(json, "client")) ((ClientModInitializer) Class.forName(cls).getDeclaredConstructor().newInstance()).onInitializeClient();
        } catch (ReflectiveOperationException | java.io.IOException e) {
            throw new IllegalStateException("could not start the mod", e);
        }
        loaded = true;
    }

    /** Loads the mod if needed and starts a new server (SERVER_STARTED); the client is not yet in a game. */
    public static MinecraftServer startServer() {
        loadMod();
        class_310.method_1551().connect(null);
        MinecraftServer server = new MinecraftServer();
        server.start();
        return server;
    }

    /** A player joins the server (JOIN) and the client plays as that player. */
    public static class_3222 join(MinecraftServer server, String name) {
        class_3222 player = server.join(name);
        class_310.method_1551().connect(player);
        return player;
    }

    /** Runs server and client ticks, one after the other. */
    public static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            class_310.method_1551().tick();
        }
    }

    public static void main(String[] args) {
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        MinecraftServer server = startServer();
        class_3222 player = join(server, "Player");
        System.out.println("Joined at " + player.method_24515() + ", tags: " + new java.util.TreeSet<>(player.method_5752()));
        tick(server, ticks);
        class_3222 now = server.getPlayers().get(0);
        System.out.println("After " + ticks + " ticks, " + now.getPlayerName() + " is in " + now.method_37908().method_27983().getValue() + " at " + now.method_24515());
        System.out.println("Messages:");
        for (class_1657.Message m : now.getMessages()) System.out.println("  " + m);
        System.out.println("Tags: " + new java.util.TreeSet<>(now.method_5752()));
        for (class_3218 world : server.method_3738()) {
            Map<String, Integer> entities = new TreeMap<>();
            for (class_1297 e : world.getEntities()) entities.merge(String.valueOf(e.method_5864()), 1, Integer::sum);
            System.out.println(world.method_27983().getValue() + ": " + world.getPlacedBlocks().size() + " blocks placed, entities " + entities);
            for (class_1297 e : world.getEntities()) {
                if (e instanceof class_3222) continue;
                System.out.println("  " + e.method_5864() + " at " + e.method_24515() + (e.method_5854() != null ? " riding " + e.method_5854().method_5864() : ""));
            }
            world.getPlacedBlocks().keySet().stream().sorted(java.util.Comparator.comparingInt(net.minecraft.class_2338::method_10263)
                    .thenComparingInt(net.minecraft.class_2338::method_10264).thenComparingInt(net.minecraft.class_2338::method_10260)).forEach(pos -> {
                if (!(world.method_8321(pos) instanceof net.minecraft.class_2595 chest)) return;
                List<String> slots = new ArrayList<>();
                for (int i = 0; i < chest.method_5439(); i++) if (!chest.method_5438(i).method_7960()) slots.add(i + ": " + chest.method_5438(i));
                System.out.println("  chest at " + pos + " " + slots);
            });
        }
        System.exit(0);
    }
}
