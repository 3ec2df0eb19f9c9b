/*
 * Runs server-side riding of a spawned sword entity. onUse either ends an existing ride or takes
 * one sword from the main hand, spawns the entity, tags the player and lifts them. While the
 * player carries the sword_flight_active tag, tickPlayer reapplies flight each tick, steering from
 * the latest packet stored by updateInput or else from the player's own movement values. Two
 * static maps keyed by player UUID hold the shared state: recent input, and a backup copy of the
 * consumed sword, so any stop path can hand the sword back even when the entity is gone. One
 * cooldown tag, stamped with the world tick, gates both starting and stopping.
 */
package com.example;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class SwordFlightHandler {
    /**
     * Counted in world ticks; cooldownReady turns the remainder into seconds at 20 ticks each, so
     * 100 ticks shows as up to 5 seconds.
     */
    private static final int COOLDOWN_TICKS = 100;
    private static final double START_LIFT = 1.35;
    private static final double HORIZONTAL_SPEED = 2.4;
    private static final double VERTICAL_SPEED = 1.05;
    /**
     * Holds the newest input per player; every path that drops the active tag also drops the
     * entry, and maintainFlight ignores entries older than 10 ticks.
     */
    private static final Map<UUID, FlightInput> INPUTS = new HashMap<>();
    /**
     * Backup of the one sword taken from the hand, kept until returnSword or returnBackedUpSword
     * removes it, so the sword can be returned once even when its entity no longer exists.
     */
    private static final Map<UUID, class_1799> ACTIVE_SWORDS = new HashMap<>();

    private SwordFlightHandler() {
    }

    public static class_1271<class_1799> onUse(class_3222 player, class_1937 world, class_1268 hand) {
        // Only the main hand in a server world is handled; any other call passes with the held
        // stack unchanged.
        if (!(world instanceof class_3218 sw) || hand != class_1268.field_5808) {
            return class_1271.method_22430(player.method_5998(hand));
        }

        SwordFlightEntity active = findActiveSword(player, sw);
        if (active != null) {
            // Dismounting checks the same cooldown that starting sets, so a ride cannot be ended
            // within 100 ticks of starting it.
            if (!cooldownReady(player, sw)) {
                return class_1271.method_22431(player.method_5998(hand));
            }
            stopFlight(player, active);
            setCooldown(player, sw);
            return class_1271.method_22427(player.method_5998(hand));
        }

        class_1799 stack = player.method_6047();
        // These two items are passed through before the sword-class check.
        if (stack.method_7909() == ExampleMod.JIN_GU_BANG || stack.method_7909() == ExampleMod.FULL_JIN_GU_BANG) {
            return class_1271.method_22430(stack);
        }
        if (!(stack.method_7909() instanceof class_1829)) {
            return class_1271.method_22430(stack);
        }
        // Needs both the learned_wanjian tag and the wanjian level at CultivationHelper.MAX_LEVEL;
        // otherwise a hint goes to the action bar and the use fails.
        if (!player.method_5752().contains("learned_wanjian") || CultivationHelper.getLevel(player, "wanjian") < CultivationHelper.MAX_LEVEL) {
            player.method_7353(class_2561.method_43470("§7御剑飞行需要先将万剑归宗诀修至§d大成§7。"), true);
            return class_1271.method_22431(stack);
        }
        if (!cooldownReady(player, sw)) {
            return class_1271.method_22431(stack);
        }

        // The entity and the backup map each get their own one-item copy before the hand loses one
        // item; a hand of 3 swords keeps 2.
        class_1799 swordStack = stack.method_7972();
        swordStack.method_7939(1);
        ACTIVE_SWORDS.put(player.method_5667(), swordStack.method_7972());
        stack.method_7934(1);

        SwordFlightEntity sword = ExampleMod.SWORD_FLIGHT.method_5883(sw);
        // The hand was already shrunk, so a failed spawn must hand the backed-up sword straight
        // back.
        if (sword == null) {
            returnBackedUpSword(player);
            return class_1271.method_22431(stack);
        }
        // The entity is configured before it joins the world, and the active tag is set before the
        // next tick so tickPlayer keeps the ride going.
        sword.configure(player, swordStack);
        sw.method_8649(sword);
        player.method_5780("sword_flight_active");
        enableFlight(player);
        liftOff(player, sw, sword);
        syncClient(player, true);
        showJianLai(player);
        sw.method_8396(null, player.method_24515(), class_3417.field_14717, class_3419.field_15248, 1.5f, 1.2f);
        setCooldown(player, sw);
        return class_1271.method_22427(player.method_6047());
    }

    public static void tickPlayer(class_3222 player) {
        // Without the tag only stale input is dropped.
        if (!player.method_5752().contains("sword_flight_active")) {
            INPUTS.remove(player.method_5667());
            return;
        }
        // Outside a server world the sword entity cannot be looked up, so the stop path falls back
        // to the backup sword.
        if (!(player.method_37908() instanceof class_3218 sw)) {
            stopAllForPlayer(player, null, true);
            return;
        }

        SwordFlightEntity active = findActiveSword(player, sw);
        // A tagged player with no living sword of their own in this world is cleaned up and gets
        // the backup sword.
        if (active == null) {
            stopAllForPlayer(player, sw, true);
            return;
        }
        maintainFlight(player, active);
    }

    public static void updateInput(class_3222 player, boolean jumping, boolean sneaking, float sideways, float forward, float yaw, float pitch, int route) {
        if (!player.method_5752().contains("sword_flight_active")) {
            INPUTS.remove(player.method_5667());
            return;
        }
        // A packet with a value that is not a finite number is ignored.
        if (!Float.isFinite(sideways) || !Float.isFinite(forward) || !Float.isFinite(yaw) || !Float.isFinite(pitch)) {
            return;
        }
        // The tick stamp lets maintainFlight spot stale input; outside a server world it is 0.
        long tick = player.method_37908() instanceof class_3218 sw ? sw.method_8510() : 0L;
        // Movement axes are clamped to -1..1, while yaw and pitch are stored as sent and also
        // applied to the player.
        INPUTS.put(player.method_5667(), new FlightInput(jumping, sneaking, clamp(sideways), clamp(forward), yaw, pitch, tick, route));
        player.method_36456(yaw);
        player.method_36457(pitch);
    }

    public static void stopAllForPlayer(class_3222 player) {
        stopAllForPlayer(player, player.method_37908() instanceof class_3218 sw ? sw : null, true);
    }

    public static void stopAllForPlayerInWorld(class_3222 player, class_3218 sw) {
        stopAllForPlayer(player, sw, true);
    }

    public static void stopAllForDisconnect(class_3222 player) {
        // Same cleanup as the other stop calls but without sending the sync packet.
        stopAllForPlayer(player, player.method_37908() instanceof class_3218 sw ? sw : null, false);
    }

    /**
     * Unlike stopAllForPlayer, this adds a message and a sound and always syncs the client.
     */
    private static void stopFlight(class_3222 player, SwordFlightEntity active) {
        returnSword(player, active);
        active.method_31472();
        clearFlightState(player);
        player.method_7353(class_2561.method_43470("§b飞剑归鞘。"), true);
        player.method_37908().method_8396(null, player.method_24515(), class_3417.field_14698, class_3419.field_15248, 1f, 1.4f);
    }

    private static void stopAllForPlayer(class_3222 player, class_3218 sw, boolean syncClient) {
        // The live entity's stack is preferred over the backup; either branch removes the backup
        // entry, so the sword comes back only once.
        SwordFlightEntity active = sw == null ? null : findActiveSword(player, sw);
        if (active != null) {
            returnSword(player, active);
            active.method_31472();
        } else {
            returnBackedUpSword(player);
        }
        clearFlightState(player, syncClient);
    }

    private static void clearFlightState(class_3222 player) {
        clearFlightState(player, true);
    }

    private static void clearFlightState(class_3222 player, boolean syncClient) {
        player.method_5752().remove("sword_flight_active");
        INPUTS.remove(player.method_5667());
        disableFlightIfNeeded(player);
        if (syncClient) {
            syncClient(player, false);
        }
    }

    /**
     * Velocity is rebuilt from scratch every tick, so there is no momentum: with no input the
     * player and sword stop in place.
     */
    private static void maintainFlight(class_3222 player, SwordFlightEntity sword) {
        enableFlight(player);
        player.method_5875(true);
        // Fall distance is reset each tick, so none builds up over a long ride.
        player.field_6017 = 0f;
        sword.method_5875(true);

        long now = player.method_37908() instanceof class_3218 sw ? sw.method_8510() : 0L;
        FlightInput input = INPUTS.get(player.method_5667());
        // Input at tick 500 stays in use through tick 510 and is ignored from 511; after that yaw
        // and pitch come from the player and jumping and sneaking read as false.
        boolean freshInput = input != null && now - input.tick() <= 10L;
        float networkSideways = freshInput ? input.sideways() : 0f;
        float networkForward = freshInput ? input.forward() : 0f;
        // The game's sideways speed counts left as positive, while a positive value here moves right.
        float vanillaSideways = clamp(-player.field_6212);
        float vanillaForward = clamp(player.field_6250);
        // A network axis is used only when it is beyond 0.001; otherwise the player's own movement
        // value applies.
        float sideways = Math.abs(networkSideways) > 0.001f ? networkSideways : vanillaSideways;
        float forward = Math.abs(networkForward) > 0.001f ? networkForward : vanillaForward;
        float yaw = freshInput ? input.yaw() : player.method_36454();
        float pitch = freshInput ? input.pitch() : player.method_36455();
        boolean jumping = freshInput && input.jumping();
        boolean sneaking = freshInput && input.sneaking();

        // Directions come from yaw with pitch 0, so looking up or down never adds vertical speed.
        class_243 forwardDir = class_243.method_1030(0f, yaw).method_1029();
        class_243 rightDir = class_243.method_1030(0f, yaw + 90f).method_1029();
        class_243 horizontal = forwardDir.method_1021(forward * HORIZONTAL_SPEED).method_1019(rightDir.method_1021(sideways * HORIZONTAL_SPEED));
        // Diagonal input is capped: forward 1 with sideways 1 gives length 2.4·√2 ≈ 3.39, which is
        // rescaled to 2.4.
        if (horizontal.method_1027() > HORIZONTAL_SPEED * HORIZONTAL_SPEED) {
            horizontal = horizontal.method_1029().method_1021(HORIZONTAL_SPEED);
        }
        double yVel = 0.0;
        if (jumping) {
            yVel += VERTICAL_SPEED;
        }
        // Jumping and sneaking together cancel out to 0.
        if (sneaking) {
            yVel -= VERTICAL_SPEED;
        }

        class_243 velocity = new class_243(horizontal.field_1352, yVel, horizontal.field_1350);
        sword.method_36456(yaw);
        sword.method_36457(pitch);
        player.method_18799(velocity);
        player.field_6037 = true;
        // The sword is kept RIDER_FEET_OFFSET below the player and given the same velocity, so the
        // two move together.
        sword.method_24203(player.method_23317(), player.method_23318() - SwordFlightEntity.RIDER_FEET_OFFSET, player.method_23321());
        sword.method_18799(velocity);
        sword.field_6037 = true;
    }

    private static void liftOff(class_3222 player, class_3218 sw, SwordFlightEntity sword) {
        player.method_5875(true);
        player.field_6017 = 0f;
        sword.method_5875(true);
        // The player is teleported START_LIFT blocks up and given a 0.25 upward push; the sword is
        // then placed under the new position with the player's velocity.
        player.method_14251(sw, player.method_23317(), player.method_23318() + START_LIFT, player.method_23321(), player.method_36454(), player.method_36455());
        player.method_18800(0, 0.25, 0);
        player.field_6037 = true;
        sword.method_24203(player.method_23317(), player.method_23318() - SwordFlightEntity.RIDER_FEET_OFFSET, player.method_23321());
        sword.method_18799(player.method_18798());
        sword.field_6037 = true;
    }

    /**
     * Sends one boolean on the sync channel: true on start, false when flight state is cleared.
     */
    private static void syncClient(class_3222 player, boolean active) {
        class_2540 buf = PacketByteBufs.create();
        buf.writeBoolean(active);
        ServerPlayNetworking.send(player, ExampleMod.SWORD_FLIGHT_SYNC_PACKET, buf);
    }

    private static float clamp(float value) {
        return Math.max(-1f, Math.min(1f, value));
    }

    private static void returnSword(class_3222 player, SwordFlightEntity active) {
        // The entity's stack is forced to count 1 and the backup is removed, so the sword cannot
        // be returned twice.
        class_1799 restored = active.getSwordStack().method_7972();
        restored.method_7939(1);
        ACTIVE_SWORDS.remove(player.method_5667());
        giveSword(player, restored);
    }

    private static void returnBackedUpSword(class_3222 player) {
        class_1799 restored = ACTIVE_SWORDS.remove(player.method_5667());
        // A missing or empty backup gives nothing, so repeated stop calls return no extra swords.
        if (restored == null || restored.method_7960()) {
            return;
        }
        restored = restored.method_7972();
        restored.method_7939(1);
        giveSword(player, restored);
    }

    private static void giveSword(class_3222 player, class_1799 stack) {
        // An empty main hand takes the sword directly; otherwise it goes into the inventory.
        if (player.method_6047().method_7960()) {
            player.method_6122(class_1268.field_5808, stack);
        } else {
            player.method_31548().method_7398(stack);
        }
    }

    private static SwordFlightEntity findActiveSword(class_3222 player, class_3218 sw) {
        // Returns the first living sword entity in this world whose isOwner accepts the player;
        // entities in other worlds are not found.
        for (SwordFlightEntity entity : sw.method_18198(ExampleMod.SWORD_FLIGHT, class_1297::method_5805)) {
            if (entity.isOwner(player)) {
                return entity;
            }
        }
        return null;
    }

    private static void enableFlight(class_3222 player) {
        player.method_31549().field_7478 = true;
        player.method_31549().field_7479 = true;
        player.method_7355();
    }

    private static void disableFlightIfNeeded(class_3222 player) {
        player.method_5875(false);
        player.field_6017 = 0f;
        // Players for whom method_7337 or method_7325 is true keep their flight flags.
        if (!player.method_7337() && !player.method_7325()) {
            player.method_31549().field_7479 = false;
            player.method_31549().field_7478 = false;
            player.method_7355();
        }
    }

    /**
     * The tag stores the start tick after the prefix. Started at tick 1000 and checked at 1030,
     * remaining is 70, shown as 70/20+1 = 4 seconds; at tick 1100 remaining is 0 and the tag is
     * removed.
     */
    private static boolean cooldownReady(class_3222 player, class_3218 sw) {
        String tag = null;
        for (String entry : player.method_5752()) {
            if (entry.startsWith("sword_flight_cd:")) {
                tag = entry;
                break;
            }
        }
        if (tag == null) {
            return true;
        }
        long start = Long.parseLong(tag.split(":")[1]);
        long remaining = COOLDOWN_TICKS - (sw.method_8510() - start);
        if (remaining <= 0) {
            player.method_5752().remove(tag);
            return true;
        }
        player.method_7353(class_2561.method_43470("§c御剑飞行冷却中... " + (remaining / 20 + 1) + "秒"), true);
        return false;
    }

    private static void setCooldown(class_3222 player, class_3218 sw) {
        // Old cooldown tags are removed first, so cooldownReady finds only the latest start tick.
        player.method_5752().removeIf(tag -> tag.startsWith("sword_flight_cd:"));
        player.method_5780("sword_flight_cd:" + sw.method_8510());
    }

    private static void showJianLai(class_3222 player) {
        // The title commands run through the server's command manager with a source at level 2,
        // targeting the player as @s.
        player.method_5682().method_3734().method_44252(player.method_5671().method_9206(2),
                "title @s title {\"text\":\"剑来\",\"color\":\"red\",\"bold\":true}");
        player.method_5682().method_3734().method_44252(player.method_5671().method_9206(2),
                "title @s subtitle {\"text\":\"御剑乘风\",\"color\":\"aqua\"}");
        player.method_7353(class_2561.method_43470("§c§l剑来！").method_27692(class_124.field_1061), true);
    }

    /**
     * One packet's input plus the world tick at which it arrived.
     */
    private record FlightInput(boolean jumping, boolean sneaking, float sideways, float forward, float yaw, float pitch, long tick, int route) {
    }
}
