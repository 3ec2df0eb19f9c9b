// Stand-in for the game's MinecraftServer (Minecraft 1.20.1): three worlds, the players, a task queue; nothing is shown.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2170;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;

public class MinecraftServer implements Executor {
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final List<class_3222> players = new ArrayList<>();
    /** What the save keeps of each player who left (entity data and inventory), by name. */
    private final Map<String, class_3222> savedPlayers = new java.util.HashMap<>();
    private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final class_2170 commandManager = new class_2170();

    /** Makes the overworld (stone below Y 64), the nether and the end (all air), and fires SERVER_STARTED. */
    public MinecraftServer() {
        class_1928 rules = new class_1928();
        worlds.put(class_1937.field_25179, new class_3218(this, class_1937.field_25179, rules, 64));
        worlds.put(class_1937.field_25180, new class_3218(this, class_1937.field_25180, rules, Integer.MIN_VALUE));
        worlds.put(class_1937.field_25181, new class_3218(this, class_1937.field_25181, rules, Integer.MIN_VALUE));
    }

    public void start() { ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this); }

    public Iterable<class_3218> method_3738() { return worlds.values(); }
    public class_3218 method_3847(class_5321<class_1937> key) { return worlds.get(key); }
    public class_3218 method_30002() { return worlds.get(class_1937.field_25179); }
    /** Drops a world, as for a server run without it (say, no End); method_3847 then gives null. */
    public void removeWorld(class_5321<class_1937> key) { worlds.remove(key); }
    public class_2170 method_3734() { return commandManager; }
    public List<class_3222> getPlayers() { return players; }

    /** Runs the task on the server's next tick. */
    @Override public void execute(Runnable task) { tasks.add(task); }

    /** A player joins at the overworld's spawn, with the data saved when that name last left (tags, inventory); JOIN fires. */
    public class_3222 join(String name) {
        class_3218 world = method_30002();
        class_3222 player = new class_3222(this, world, name);
        class_3222 saved = savedPlayers.remove(name);
        if (saved != null) {
            player.readNbt(saved.writeNbt(new net.minecraft.class_2487()));
            player.method_31548().method_7377(saved.method_31548());
        }
        // Always at spawn, even for a returning name; the game puts them back where they left.
        var spawn = world.method_43126();
        player.method_5808(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0, 0);
        world.method_8649(player);
        players.add(player);
        // Passes null as the packet sender, where the game gives one.
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.networkHandler, null, this);
        return player;
    }

    /** The dead (or returning) player is replaced by a new one at spawn; COPY_FROM fires. */
    public class_3222 respawn(class_3222 old, boolean alive) {
        class_3218 world = alive ? (class_3218) old.method_37908() : method_30002();
        class_3222 player = new class_3222(this, world, old.getPlayerName());
        player.setUuid(old.method_5667());
        player.copyFrom(old, alive);
        ServerPlayerEvents.COPY_FROM.invoker().copyFromPlayer(old, player, alive);
        ((class_3218) old.method_37908()).removeEntity(old);
        var spawn = world.method_43126();
        player.method_5808(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0, 0);
        world.method_8649(player);
        players.set(players.indexOf(old), player);
        return player;
    }

    public void disconnect(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.networkHandler, this);
        players.remove(player);
        ((class_3218) player.method_37908()).removeEntity(player);
        savedPlayers.put(player.getPlayerName(), player);
    }

    /** One server tick: queued tasks, then each world's tick. */
    public void tick() {
        for (Runnable r; (r = tasks.poll()) != null; ) r.run();
        for (class_3218 world : worlds.values()) world.tick();
    }
}
