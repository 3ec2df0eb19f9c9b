// Stand-in for Fabric API's ServerPlayNetworking: server and client share this process, as in single player.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {}

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    /** The channels that have a global receiver. */
    public static java.util.Set<class_2960> getGlobalReceivers() { return java.util.Set.copyOf(RECEIVERS.keySet()); }

    /** A packet from the client of this player reaches the server receiver, if one is registered. */
    public static void receive(class_3222 player, class_2960 channel, class_2540 buf) {
        PlayChannelHandler handler = RECEIVERS.get(channel);
        if (handler != null) handler.receive(player.method_5682(), player, player.networkHandler, buf, null);
    }

    /** Sends to the player's client: the client receiver for the channel gets it when the client plays as that player. */
    public static void send(class_3222 player, class_2960 channel, class_2540 buf) {
        class_746 local = class_310.method_1551().field_1724;
        // Packets for any player but the client's own are dropped here, unlike Fabric, which sends
        // over that player's connection.
        if (local != null && local.getServerPlayer().method_5667().equals(player.method_5667())) ClientPlayNetworking.receive(channel, buf);
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf, PacketSender responseSender);
    }
}
