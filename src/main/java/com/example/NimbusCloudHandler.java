/*
 * Runs the server side of cloud flight. toggle spawns or removes a player's cloud and marks the
 * player with a tag. updateInput stores the latest control packet per player UUID. tickPlayer
 * turns that input into the player's velocity on each tick and gives the cloud the same velocity.
 * Every exit goes through stopAll, which discards the cloud, drops the tag and the stored input,
 * resets the player's flight flags and, except on disconnect, sends a false sync packet.
 */
package com.example;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class NimbusCloudHandler {
    private static final String ACTIVE_TAG = "jindouyun_flight_active";
    private static final double HORIZONTAL_SPEED = 2.4D;
    private static final double VERTICAL_SPEED = 1.05D;
    /**
     * Latest input per player UUID. Entries are removed when flight stops or when tickPlayer finds
     * the tag gone.
     */
    private static final Map<UUID, FlightInput> INPUTS = new HashMap<>();

    private NimbusCloudHandler() {}

    public static void toggle(class_3222 player) {
        if (!(player.method_37908() instanceof class_3218 world)) return;
        // A second toggle while the cloud is alive ends flight instead of spawning another cloud.
        NimbusCloudEntity active = findActive(player, world);
        if (active != null) {
            stop(player, active);
            return;
        }
        if (!JinGuBangPillarSystem.hasStaffInInventory(player)) {
            player.method_7353(class_2561.method_43470("§7背包中需要拥有金箍棒，才能召唤金斗云。"), true);
            return;
        }
        // Sword flight is stopped first so that both flight modes cannot run together.
        if (player.method_5752().contains("sword_flight_active")) {
            SwordFlightHandler.stopAllForPlayer(player);
        }
        NimbusCloudEntity cloud = ExampleMod.NIMBUS_CLOUD.method_5883(world);
        if (cloud == null) return;
        cloud.configure(player);
        world.method_8649(cloud);
        player.method_5780(ACTIVE_TAG);
        player.method_5875(true);
        player.field_6017 = 0.0F;
        player.method_31549().field_7478 = true;
        player.method_31549().field_7479 = true;
        player.method_7355();
        // Lifts the player 1.1 above the current spot and pushes them up by 0.25. For example, y =
        // 64 becomes y = 65.1, which clears the cloud placed 0.85 below.
        player.method_14251(world, player.method_23317(), player.method_23318() + 1.1D, player.method_23321(), player.method_36454(), player.method_36455());
        player.method_18800(0.0D, 0.25D, 0.0D);
        sync(player, true);
        world.method_8396(null, player.method_24515(), class_3417.field_14717, class_3419.field_15248, 1.4F, 0.85F);
        player.method_7353(class_2561.method_43470("§6§l金斗云现身！ §7左Alt收放，移动方式同御剑飞行。"), true);
    }

    public static void tickPlayer(class_3222 player) {
        if (!player.method_5752().contains(ACTIVE_TAG)) {
            INPUTS.remove(player.method_5667());
            return;
        }
        if (!(player.method_37908() instanceof class_3218 world)) {
            stopAll(player, null, true);
            return;
        }
        NimbusCloudEntity cloud = findActive(player, world);
        if (cloud == null) {
            stopAll(player, world, true);
            return;
        }
        long now = world.method_8510();
        FlightInput input = INPUTS.get(player.method_5667());
        // Input only counts if it arrived within the last 10 ticks. A packet stamped at tick 100
        // is used up to tick 110; from tick 111 the player's own movement and rotation are used
        // and vertical motion drops to zero.
        boolean fresh = input != null && now - input.tick <= 10L;
        // The game's sideways speed counts left as positive, while a positive value here moves right.
        float sideways = fresh ? input.sideways : clamp(-player.field_6212);
        float forward = fresh ? input.forward : clamp(player.field_6250);
        float yaw = fresh ? input.yaw : player.method_36454();
        float pitch = fresh ? input.pitch : player.method_36455();
        boolean jumping = fresh && input.jumping;
        boolean sneaking = fresh && input.sneaking;

        class_243 forwardVector = class_243.method_1030(0.0F, yaw).method_1029();
        class_243 rightVector = class_243.method_1030(0.0F, yaw + 90.0F).method_1029();
        class_243 horizontal = forwardVector.method_1021(forward * HORIZONTAL_SPEED)
            .method_1019(rightVector.method_1021(sideways * HORIZONTAL_SPEED));
        // Caps diagonal speed: forward 1 plus sideways 1 gives a length of 2.4·√2 ≈ 3.39, which is
        // rescaled to 2.4.
        if (horizontal.method_1027() > HORIZONTAL_SPEED * HORIZONTAL_SPEED) {
            horizontal = horizontal.method_1029().method_1021(HORIZONTAL_SPEED);
        }
        // Jumping gives +1.05 and sneaking -1.05; pressing both cancels to 0.
        double vertical = (jumping ? VERTICAL_SPEED : 0.0D) - (sneaking ? VERTICAL_SPEED : 0.0D);

        player.method_36456(yaw);
        player.method_36457(pitch);
        player.method_5875(true);
        player.field_6017 = 0.0F;
        player.method_18800(horizontal.field_1352, vertical, horizontal.field_1350);
        player.field_6037 = true;
        // The cloud gets the same velocity, and its own tick then places it under the player
        // again.
        cloud.method_18799(player.method_18798());
    }

    public static void updateInput(class_3222 player, boolean jumping, boolean sneaking, float sideways, float forward, float yaw, float pitch) {
        if (!player.method_5752().contains(ACTIVE_TAG)) return;
        // A packet with a value that is not a finite number is ignored.
        if (!Float.isFinite(sideways) || !Float.isFinite(forward) || !Float.isFinite(yaw) || !Float.isFinite(pitch)) return;
        long tick = player.method_37908() instanceof class_3218 world ? world.method_8510() : 0L;
        INPUTS.put(player.method_5667(), new FlightInput(jumping, sneaking, clamp(sideways), clamp(forward), yaw, pitch, tick));
    }

    public static void stopAllForDisconnect(class_3222 player) {
        // Disconnects pass false for sync, so no packet is sent to the leaving player.
        stopAll(player, player.method_37908() instanceof class_3218 w ? w : null, false);
    }

    public static void stopAllForPlayer(class_3222 player) {
        stopAll(player, player.method_37908() instanceof class_3218 w ? w : null, true);
    }

    private static void stop(class_3222 player, NimbusCloudEntity cloud) {
        cloud.method_31472();
        // The cloud was already discarded, so stopAll gets a null world and skips the search.
        stopAll(player, null, true);
        player.method_7353(class_2561.method_43470("§e金斗云归位。"), true);
    }

    private static void stopAll(class_3222 player, class_3218 world, boolean sync) {
        if (world != null) {
            NimbusCloudEntity cloud = findActive(player, world);
            if (cloud != null) cloud.method_31472();
        }
        player.method_5752().remove(ACTIVE_TAG);
        INPUTS.remove(player.method_5667());
        player.method_5875(false);
        player.field_6017 = 0.0F;
        // The two ability flags are cleared only when both method_7337 and method_7325 are false;
        // otherwise the player keeps them.
        if (!player.method_7337() && !player.method_7325()) {
            player.method_31549().field_7479 = false;
            player.method_31549().field_7478 = false;
            player.method_7355();
        }
        if (sync) sync(player, false);
    }

    private static NimbusCloudEntity findActive(class_3222 player, class_3218 world) {
        // Only living clouds are scanned, and the first one owned by this player is returned.
        for (NimbusCloudEntity cloud : world.method_18198(ExampleMod.NIMBUS_CLOUD, class_1297::method_5805)) {
            if (cloud.isOwner(player)) return cloud;
        }
        return null;
    }

    private static void sync(class_3222 player, boolean active) {
        class_2540 buf = PacketByteBufs.create();
        buf.writeBoolean(active);
        ServerPlayNetworking.send(player, ExampleMod.NIMBUS_SYNC_PACKET, buf);
    }

    private static float clamp(float value) {
        // Limits to the range [-1, 1]: 1.5 becomes 1, and -3 becomes -1.
        return Math.max(-1.0F, Math.min(1.0F, value));
    }

    private static final class FlightInput {
        final boolean jumping;
        final boolean sneaking;
        final float sideways;
        final float forward;
        final float yaw;
        final float pitch;
        final long tick;

        FlightInput(boolean jumping, boolean sneaking, float sideways, float forward, float yaw, float pitch, long tick) {
            this.jumping = jumping;
            this.sneaking = sneaking;
            this.sideways = sideways;
            this.forward = forward;
            this.yaw = yaw;
            this.pitch = pitch;
            this.tick = tick;
        }
    }
}
