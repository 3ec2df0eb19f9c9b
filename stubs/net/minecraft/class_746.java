// Stand-in for the game's ClientPlayerEntity (follows the server player of this client) (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_746 extends class_1657 {
    public class_744 field_3913 = new class_744();
    private final class_3222 serverPlayer;

    public class_746(class_638 world, class_3222 serverPlayer) { super(world, serverPlayer.getPlayerName()); this.serverPlayer = serverPlayer; follow(); }

    public class_3222 getServerPlayer() { return serverPlayer; }

    /** Takes the server player's position, rotation, vehicle state, health and inventory, as the game's sync would. */
    public void follow() {
        method_5808(serverPlayer.method_23317(), serverPlayer.method_23318(), serverPlayer.method_23321(), serverPlayer.method_36454(), serverPlayer.method_36455());
        method_18799(serverPlayer.method_18798());
        method_31548().method_7377(serverPlayer.method_31548());
        method_6033(serverPlayer.method_6032());
        setSneaking(serverPlayer.method_5715());
    }

    /**
     * The client's own move, as the game's local player makes it: by its velocity and gravity (unless flying),
     * stopped by blocks, slowed by drag; the server player then takes the new position, velocity and ground contact
     * (the move packet). A rider is moved by its vehicle instead.
     */
    public void moveAndReport() {
        if (serverPlayer.method_5765() || serverPlayer.method_31481()) return;
        class_243 v = method_18798();
        // Gravity is added before the move; the game's travel subtracts it after the move.
        if (!method_31549().field_7479 && !serverPlayer.method_31549().field_7479 && !serverPlayer.hasNoGravity() && !method_24828()) v = v.method_1031(0, -0.08, 0);
        method_5784(class_1313.field_6308, v);
        double drag = method_24828() ? 0.546 : 0.91;
        method_18800(v.field_1352 * drag, method_24828() && v.field_1351 < 0 ? 0 : v.field_1351 * 0.98, v.field_1350 * drag);
        serverPlayer.method_5814(method_23317(), method_23318(), method_23321());
        serverPlayer.method_18799(method_18798());
        serverPlayer.setOnGround(method_24828());
    }

    @Override public boolean method_5765() { return serverPlayer.method_5765(); }
    @Override public class_1297 method_5854() { return serverPlayer.method_5854(); }
}
