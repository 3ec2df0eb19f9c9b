// Stand-in for Fabric API's ServerLifecycleEvents.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleEvents {
    private ServerLifecycleEvents() {}

    public static final Event<ServerStarted> SERVER_STARTED = Event.create(ls -> server -> { for (ServerStarted l : ls) l.onServerStarted(server); });

    @FunctionalInterface public interface ServerStarted { void onServerStarted(MinecraftServer server); }
}
