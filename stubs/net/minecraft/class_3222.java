// Stand-in for the game's ServerPlayerEntity (Minecraft 1.20.1); plain behaviour, nothing is shown.
package net.minecraft;

import java.util.*;
import java.util.function.*;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;

public class class_3222 extends class_1657 {
    public final net.minecraft.server.MinecraftServer server;
    public final class_3244 networkHandler;

    public class_3222(net.minecraft.server.MinecraftServer server, class_3218 world, String name) {
        super(world, name);
        this.server = server;
        this.networkHandler = new class_3244(this);
    }

    @Override public net.minecraft.server.MinecraftServer method_5682() { return server; }

    private final Set<class_3213> bossBars = new LinkedHashSet<>();
    /** The boss bars this player was added to, as its client's boss bar list would hold them. */
    Set<class_3213> shownBossBars() { return bossBars; }
    /** The boss bars the player sees now (added and visible). */
    public List<class_3213> getBossBars() { return bossBars.stream().filter(class_3213::isVisible).toList(); }

    public void method_14251(class_3218 targetWorld, double x, double y, double z, float yaw, float pitch) {
        class_3218 origin = (class_3218) method_37908();
        method_5848();
        if (origin != targetWorld) {
            origin.removeEntity(this);
            setWorld(targetWorld);
            method_5808(x, y, z, yaw, pitch);
            targetWorld.method_8649(this);
            ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.invoker().afterChangeWorld(this, origin, targetWorld);
        } else {
            method_5808(x, y, z, yaw, pitch);
        }
    }

    /** The abilities packet: the client playing as this player takes its flight abilities on its next tick. */
    @Override public void method_7355() {
        boolean allowFlying = method_31549().field_7478, flying = method_31549().field_7479;
        class_310 client = class_310.method_1551();
        client.execute(() -> {
            if (client.field_1724 != null && client.field_1724.getServerPlayer() == this) {
                client.field_1724.method_31549().field_7478 = allowFlying;
                client.field_1724.method_31549().field_7479 = flying;
            }
        });
    }

    /** A right-click with the item in the hand, as the game handles it: UseItemCallback, then (off cooldown) Item.use. */
    public class_1269 interactItem(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        class_1271<class_1799> result = net.fabricmc.fabric.api.event.player.UseItemCallback.EVENT.invoker().interact(this, method_37908(), hand);
        // A decided callback ends the use; its stack is only shown to the client, the hand is left as the handler made it.
        if (result.method_5467() != class_1269.field_5811) return result.method_5467();
        if (stack.method_7960() || method_7357().isCoolingDown(stack.method_7909())) return class_1269.field_5811;
        int count = stack.getCount();
        result = stack.method_7909().method_7836(method_37908(), this, hand);
        class_1799 after = result.getValue();
        // As the game: the same stack with the same count leaves the hand alone (Item.use may have changed the slot itself).
        if (after == null || after == stack && after.getCount() == count) return result.method_5467();
        if (after != stack) method_6122(hand, after);
        if (after.method_7960()) method_6122(hand, class_1799.field_8037);
        return result.method_5467();
    }

    /** A right-click on a block with the item in the hand: Item.useOnBlock. */
    public class_1269 interactBlock(class_1268 hand, class_2338 pos) {
        class_1799 stack = method_5998(hand);
        if (stack.method_7960()) return class_1269.field_5811;
        class_1269 result = stack.method_7909().method_7884(new class_1838(this, hand, pos));
        if (stack.method_7960()) method_6122(hand, class_1799.field_8037);
        return result;
    }

    /** The game's copy of the old player's state into the respawned one (before COPY_FROM). */
    public void copyFrom(class_3222 old, boolean alive) {
        if (alive || method_37908().method_8450().method_20746(class_1928.field_19389).get()) method_31548().method_7377(old.method_31548());
        if (alive) { method_6033(old.method_6032()); }
        method_31549().field_7478 = old.method_31549().field_7478;
        method_31549().field_7479 = old.method_31549().field_7479;
    }
}
