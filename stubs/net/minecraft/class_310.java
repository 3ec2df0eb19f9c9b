// Stand-in for the game's MinecraftClient (the local player follows the server player) (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 implements java.util.concurrent.Executor {
    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;
    public class_638 field_1687;
    public final class_315 field_1690 = new class_315();
    public class_437 currentScreen;
    private final java.util.concurrent.ConcurrentLinkedQueue<Runnable> tasks = new java.util.concurrent.ConcurrentLinkedQueue<>();

    public static class_310 method_1551() { return INSTANCE; }

    /** Joins the client to the server as that player, or leaves it (null). */
    public void connect(class_3222 player) {
        tasks.clear();
        currentScreen = null;
        if (player == null) { field_1724 = null; field_1687 = null; return; }
        field_1687 = new class_638((class_3218) player.method_37908());
        field_1724 = new class_746(field_1687, player);
    }

    public void method_1507(class_437 screen) {
        currentScreen = screen;
        // The size is fixed at 427 by 240 here; the game uses the window's scaled size.
        if (screen != null) screen.init(this, 427, 240);
    }

    /** Runs the task on the client's next tick. */
    @Override public void execute(Runnable task) { tasks.add(task); }

    /**
     * One client tick, in the game's order: queued tasks, the player follows the server (world changes too), input
     * handling, the player's movement input from the keys and its move, then END_CLIENT_TICK.
     */
    public void tick() {
        for (Runnable r; (r = tasks.poll()) != null; ) r.run();
        if (field_1724 != null) {
            class_3222 sp = field_1724.getServerPlayer();
            if (sp.method_31481() && sp.method_5682() != null) {
                for (class_3222 p : sp.method_5682().getPlayers()) if (p.method_5667().equals(sp.method_5667()) && p != sp) { class_746 old = field_1724; connect(p); field_1724.method_31549().field_7479 = old.method_31549().field_7479; field_1724.method_31549().field_7478 = old.method_31549().field_7478; field_1724.field_3913 = old.field_3913; break; }
            }
            if (field_1687.getServerWorld() != field_1724.getServerPlayer().method_37908()) {
                field_1687 = new class_638((class_3218) field_1724.getServerPlayer().method_37908());
                field_1724.setWorld(field_1687);
            }
            field_1724.follow();
            handleInputEvents();
            field_1724.field_3913.tick(field_1690);
            field_1724.moveAndReport();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /**
     * The game's key handling: every pending attack press is taken (nothing is aimed at here, so it hits nothing), and
     * every pending use press sends an item use to the server for each hand that holds something; an empty hand sends
     * nothing.
     */
    private void handleInputEvents() {
        while (field_1690.field_1886.method_1436()) { }
        while (field_1690.field_1904.method_1436()) {
            class_3222 sp = field_1724.getServerPlayer();
            for (class_1268 hand : class_1268.values()) {
                // Here every hand that holds something sends a use. The game stops after the first
                // hand whose use is accepted.
                if (!field_1724.method_5998(hand).method_7960()) sp.method_5682().execute(() -> sp.interactItem(hand));
            }
        }
    }
}
