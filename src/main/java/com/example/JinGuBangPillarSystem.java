/*
 * Lets a server player plant the staff as a pillar, stand on its top, and then grow, shrink,
 * retract or plunge from it. STATES maps each player UUID to a PillarState that holds the anchor,
 * the ground level, a display entity, a copy of the staff and its slot. togglePillar creates the
 * entry, tickPlayer pins the player at groundY plus height and applies height input, and endPillar
 * removes the entry and returns the staff. requestPlunge flags the state so later ticks drive the
 * player down until landing triggers performPlungeSlam, and allowDamage checks STATES to filter
 * hits. The client is told of the start and end through a one-boolean packet.
 */
package com.example;

import com.example.mixin.DisplayEntityAccessor;
import com.example.mixin.ItemDisplayEntityAccessor;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4590;
import net.minecraft.class_811;
import net.minecraft.class_8113;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class JinGuBangPillarSystem {
    /**
     * Heights are measured in blocks above groundY. A new pillar starts at 4, and input clamps its
     * height to the range 1 to 16.
     */
    private static final double DEFAULT_HEIGHT = 4.0;
    private static final double MIN_HEIGHT = 1.0;
    private static final double MAX_HEIGHT = 16.0;
    /**
     * Height of the unscaled staff model, used to turn a target height into a Y scale factor.
     */
    private static final double MODEL_HEIGHT = 1.75;
    /**
     * Keyed by player UUID, so each player has at most one pillar; an entry exists exactly as long
     * as that player is pillaring.
     */
    private static final Map<UUID, PillarState> STATES = new HashMap<>();

    private JinGuBangPillarSystem() {}

    /**
     * Matches either staff item, so both variants go through the same toggle path.
     */
    public static boolean isStaff(class_1799 stack) {
        return stack.method_31574(ExampleMod.JIN_GU_BANG) || stack.method_31574(ExampleMod.FULL_JIN_GU_BANG);
    }

    /**
     * Scans every slot index below method_5439 and stops at the first staff; if no slot holds one,
     * the result is false.
     */
    public static boolean hasStaffInInventory(class_1657 player) {
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            if (isStaff(player.method_31548().method_5438(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A use while a pillar already exists retracts it. Otherwise the staff is copied, its slot is
     * emptied, a display is spawned, and the player is moved to the pillar's top with zero
     * velocity and a reset fall distance.
     */
    public static class_1271<class_1799> togglePillar(class_3218 world, class_1657 user, class_1799 stack) {
        // Players that are not class_3222 and stacks that are not a staff pass through unchanged.
        if (!(user instanceof class_3222 player) || !isStaff(stack)) {
            return class_1271.method_22430(stack);
        }

        PillarState current = STATES.get(player.method_5667());
        if (current != null) {
            endPillar(player, true);
            return class_1271.method_22427(stack);
        }

        // Starting requires method_24828 to be true; in that case the result comes from
        // method_22431 rather than the pass result.
        if (!player.method_24828()) {
            player.method_7353(class_2561.method_43470("§7金箍棒需站在地面上才能立棍。"), true);
            return class_1271.method_22431(stack);
        }

        // The search for ground runs downward from the player's block: standing at block Y 64 over
        // a solid block at 63 gives a groundY of 64.0.
        double groundY = findGroundY(world, player.method_24515());
        double anchorX = player.method_23317();
        double anchorZ = player.method_23321();
        // The slot index is saved so endPillar can put the staff back there, and the held slot is
        // set to class_1799.field_8037 while the copy lives in the state.
        int selectedSlot = player.method_31548().field_7545;
        class_1799 storedStaff = stack.method_7972();
        player.method_31548().method_5447(selectedSlot, class_1799.field_8037);

        class_8113.class_8122 display = createPillarDisplay(world, anchorX, groundY, anchorZ, storedStaff, DEFAULT_HEIGHT);
        STATES.put(player.method_5667(), new PillarState(anchorX, anchorZ, groundY, display, storedStaff, selectedSlot));
        // This flag is set here and again on every non-plunging tick, and it is cleared by
        // requestPlunge and endPillar.
        player.method_5875(true);
        // The player is placed at groundY + 4, the top of the default pillar, keeping their
        // current yaw and pitch.
        player.method_14251(world, anchorX, groundY + DEFAULT_HEIGHT, anchorZ, player.method_36454(), player.method_36455());
        player.method_18799(class_243.field_1353);
        player.field_6017 = 0.0F;
        world.method_14199(class_2398.field_11215, anchorX, groundY + 2.0, anchorZ, 26, 0.22, 1.9, 0.22, 0.03);
        world.method_8396(null, player.method_24515(), class_3417.field_14717, class_3419.field_15248, 1.15F, 0.75F);
        // Sends true to the client; endPillar sends false.
        sendPillarState(player, true);
        player.method_7353(class_2561.method_43470("§6§l如意金箍棒·力棍！ §7空格变长，Shift变短，空手右键收棍"), true);
        return class_1271.method_22427(stack);
    }

    /**
     * Does nothing without a pillar or while already plunging. The display is discarded at once,
     * but the state stays until landing, so tickPlayer keeps the -1.35 fall speed and slams on
     * arrival.
     */
    public static void requestPlunge(class_3222 player) {
        PillarState state = STATES.get(player.method_5667());
        if (state == null || state.plunging) {
            return;
        }
        // Setting plunging first blocks height input and retractWithEmptyHand, since both check
        // this flag.
        state.plunging = true;
        discard(state.display);
        player.method_5875(false);
        player.method_18800(0.0, -1.35, 0.0);
        player.method_23667(class_1268.field_5808, true);
        player.method_37908().method_8396(null, player.method_24515(), class_3417.field_15001, class_3419.field_15248, 1.1F, 0.7F);
    }

    /**
     * Ends the pillar only for hand class_1268.field_5808 while method_6047 is empty and a pillar
     * exists; every other case passes the held stack on. This path does not check plunging.
     */
    public static class_1271<class_1799> useEmptyHandWhilePillaring(class_3222 player, class_1268 hand) {
        PillarState state = STATES.get(player.method_5667());
        if (state == null || hand != class_1268.field_5808 || !player.method_6047().method_7960()) {
            return class_1271.method_22430(player.method_5998(hand));
        }
        endPillar(player, true);
        return class_1271.method_22427(player.method_5998(hand));
    }

    public static void retractWithEmptyHand(class_3222 player) {
        PillarState state = STATES.get(player.method_5667());
        if (state == null || state.plunging) {
            return;
        }
        endPillar(player, true);
    }

    /**
     * Stores only the latest flags, which tickPlayer applies, so the height keeps changing until a
     * later call clears a flag.
     */
    public static void updateHeightInput(class_3222 player, boolean growing, boolean shrinking) {
        PillarState state = STATES.get(player.method_5667());
        if (state == null || state.plunging) {
            return;
        }
        state.growing = growing;
        state.shrinking = shrinking;
    }

    public static void tickPlayer(class_3222 player) {
        PillarState state = STATES.get(player.method_5667());
        if (state == null) {
            return;
        }
        // If method_5805 is false, the pillar ends without the retract push or message.
        if (!player.method_5805()) {
            endPillar(player, false);
            return;
        }

        // Landing counts as either method_24828 or being within 0.15 of groundY, so with groundY
        // at 64 the plunge ends at Y 64.15 or below. Until then, any vertical speed above -1.35 is
        // forced back to -1.35.
        if (state.plunging) {
            player.method_5875(false);
            if (player.field_6012 % 2 == 0 && player.method_37908() instanceof class_3218 world) {
                world.method_14199(class_2398.field_29644, player.method_23317(), player.method_23318() + 0.4, player.method_23321(), 5, 0.18, 0.32, 0.18, 0.025);
            }
            if (player.method_24828() || player.method_23318() <= state.groundY + 0.15) {
                performPlungeSlam(player);
                // The slam runs before endPillar so it still uses the landing position;
                // endPillar(false) then returns the staff without the retract push.
                endPillar(player, false);
            } else if (player.method_18798().field_1351 > -1.35) {
                player.method_18800(0.0, -1.35, 0.0);
            }
            return;
        }

        // Growing and shrinking at the same time cancel out. Each call moves the height by 0.1
        // within 1 to 16, so going from 4 to 16 takes about 120 calls. At a limit, nextHeight
        // equals height and nothing is redrawn.
        boolean heightChanged = false;
        if (state.growing && !state.shrinking) {
            double nextHeight = Math.min(MAX_HEIGHT, state.height + 0.1);
            if (nextHeight != state.height) {
                state.height = nextHeight;
                updatePillarVisual(state);
                heightChanged = true;
            }
        } else if (state.shrinking && !state.growing) {
            double nextHeight = Math.max(MIN_HEIGHT, state.height - 0.1);
            if (nextHeight != state.height) {
                state.height = nextHeight;
                updatePillarVisual(state);
                heightChanged = true;
            }
        }

        // The player is teleported only after a height change, a horizontal drift over 0.25, or a
        // vertical drift over 0.2. For example, with groundY 64 and height 4.3 the Y is locked at
        // 68.3, so a player at 68.0 (an offset of 0.3) is snapped back.
        double lockedY = state.groundY + state.height;
        double verticalOffset = lockedY - player.method_23318();
        if (heightChanged || Math.abs(player.method_23317() - state.anchorX) > 0.25 || Math.abs(player.method_23321() - state.anchorZ) > 0.25 || Math.abs(verticalOffset) > 0.2) {
            player.method_14251((class_3218)player.method_37908(), state.anchorX, lockedY, state.anchorZ, player.method_36454(), player.method_36455());
        }
        // These lines run on every non-plunging call whether or not a snap happened, which holds
        // the player still on top.
        player.method_5875(true);
        player.method_18799(class_243.field_1353);
        // Marked as velocity-changed, so the zero velocity reaches the client at once.
        player.field_6037 = true;
        player.field_6017 = 0.0F;
        // Particles appear every fourth tick, just below the feet at the anchor.
        if (player.field_6012 % 4 == 0 && player.method_37908() instanceof class_3218 world) {
            world.method_14199(class_2398.field_11207, state.anchorX, player.method_23318() - 0.2, state.anchorZ, 5, 0.16, 0.25, 0.16, 0.015);
        }
    }

    /**
     * Returning true lets the damage through, and only players with a STATES entry are filtered.
     * Projectile direct sources (class_1676) and attackers beyond 6 blocks (squared distance over
     * 36) always hit.
     */
    public static boolean allowDamage(class_1309 entity, class_1282 source, float amount) {
        if (!(entity instanceof class_3222 player) || !STATES.containsKey(player.method_5667())) {
            return true;
        }

        // A null attacker fails the instanceof test on the last line, so damage with no attacker
        // always applies.
        class_1297 direct = source.method_5526();
        class_1297 attacker = source.method_5529();
        if (direct instanceof class_1676) {
            return true;
        }
        if (attacker != null && attacker.method_5858(player) > 36.0) {
            return true;
        }
        // 站立高处时忽略地面近战攻击：攻击者头顶低于玩家脚下0.8格时不造成伤害。
        return !(attacker instanceof class_1309 living && living.method_23318() + living.method_17682() < player.method_23318() - 0.8);
    }

    /**
     * Hits each living entity inside the player's box grown by 6, 2.5 and 6, except the player,
     * entities that are not alive, and those method_5722 accepts. Each one takes 24 damage and is
     * pushed away, followed by particles and a sound.
     */
    private static void performPlungeSlam(class_3222 player) {
        if (!(player.method_37908() instanceof class_3218 world)) {
            return;
        }
        player.method_23667(class_1268.field_5808, true);
        for (class_1309 target : world.method_8390(class_1309.class, player.method_5829().method_1009(6.0, 2.5, 6.0), candidate -> candidate != player && candidate.method_5805() && !player.method_5722(candidate))) {
            // The push is the horizontal offset from the player. Below a squared length of 0.01
            // (about 0.1 blocks) it falls back to method_5828(1.0F), so a near-zero vector is
            // never normalized.
            class_243 push = target.method_19538().method_1020(player.method_19538()).method_18805(1.0, 0.0, 1.0);
            if (push.method_1027() < 0.01) {
                push = player.method_5828(1.0F);
            } else {
                push = push.method_1029();
            }
            target.method_5643(player.method_48923().method_48802(player), 24.0F);
            // The normalized push is scaled by 1.35 with a fixed 0.72 upward: a target due east
            // gets (1.35, 0.72, 0).
            target.method_5762(push.field_1352 * 1.35, 0.72, push.field_1350 * 1.35);
        }

        // Twelve rays are spaced 30 degrees apart, each placing particles from 0.5 outward in 0.45
        // steps up to 5.0, which gives roughly 11 points per ray.
        for (int ray = 0; ray < 12; ray++) {
            double angle = Math.PI * 2.0 * ray / 12.0;
            for (double radius = 0.5; radius <= 5.0; radius += 0.45) {
                world.method_14199(class_2398.field_11205, player.method_23317() + Math.cos(angle) * radius, player.method_23318() + 0.08, player.method_23321() + Math.sin(angle) * radius, 1, 0.02, 0.03, 0.02, 0.01);
            }
        }
        world.method_14199(class_2398.field_11221, player.method_23317(), player.method_23318() + 0.1, player.method_23321(), 1, 0.0, 0.0, 0.0, 0.0);
        world.method_8396(null, player.method_24515(), class_3417.field_15152, class_3419.field_15248, 1.5F, 0.65F);
    }

    /**
     * Moves down before each check, so the start block itself is never tested. It looks at most 16
     * blocks and stops at method_31607. The first block whose shape is not empty by method_1110
     * gives its Y + 1; if none is found, the start Y is returned.
     */
    private static double findGroundY(class_3218 world, class_2338 start) {
        class_2338.class_2339 cursor = start.method_25503();
        for (int i = 0; i < 16 && cursor.method_10264() > world.method_31607(); i++) {
            cursor.method_10100(0, -1, 0);
            if (!world.method_8320(cursor).method_26220(world, cursor).method_1110()) {
                return cursor.method_10264() + 1.0;
            }
        }
        return Math.floor(start.method_10264());
    }

    /**
     * The display receives yet another copy, separate from the stored staffStack that endPillar
     * hands back.
     */
    private static class_8113.class_8122 createPillarDisplay(class_3218 world, double x, double groundY, double z, class_1799 staff, double height) {
        class_8113.class_8122 display = new class_8113.class_8122(class_1299.field_42456, world);
        ((ItemDisplayEntityAccessor)display).enso$setItemStack(staff.method_7972());
        ((ItemDisplayEntityAccessor)display).enso$setTransformationMode(class_811.field_4319);
        setDisplayHeight(display, x, groundY, z, height);
        // The entity is spawned only after its item, mode, position and transformation are set.
        world.method_8649(display);
        return display;
    }

    private static void updatePillarVisual(PillarState state) {
        setDisplayHeight(state.display, state.anchorX, state.groundY, state.anchorZ, state.height);
    }

    private static void setDisplayHeight(class_8113.class_8122 display, double x, double groundY, double z, double height) {
        // The item model is about 1.75 blocks tall, so height 4 gives scaleY about 2.29; the
        // entity is lifted half the scaled height so the pillar's base meets the ground.
        float scaleY = (float)(height / MODEL_HEIGHT);
        // Width stays fixed at 1.1 on X and Z, with zero translation and identity rotations; only
        // the Y scale follows the height.
        display.method_5814(x, groundY + height * 0.5, z);
        ((DisplayEntityAccessor)display).enso$setTransformation(new class_4590(new Vector3f(), new Quaternionf(), new Vector3f(1.1F, scaleY, 1.1F), new Quaternionf()));
    }

    /**
     * Removing the entry first makes repeat calls do nothing. The staff copy is returned, the flag
     * is cleared, fall distance is reset, and the client is told false; with retract set, a -0.85
     * downward velocity and a message are added.
     */
    private static void endPillar(class_3222 player, boolean retract) {
        PillarState state = STATES.remove(player.method_5667());
        if (state == null) {
            return;
        }
        discard(state.display);
        // The staff copy goes back to the stored slot while it is still empty, else into the inventory.
        if (player.method_31548().method_5438(state.inventorySlot).method_7960()) {
            player.method_31548().method_5447(state.inventorySlot, state.staffStack);
        } else {
            player.method_31548().method_7398(state.staffStack);
        }
        player.method_5875(false);
        player.field_6017 = 0.0F;
        sendPillarState(player, false);
        if (retract) {
            player.method_18800(0.0, -0.85, 0.0);
            player.method_7353(class_2561.method_43470("§7金箍棒已收棍。"), true);
        }
    }

    /**
     * Accepts null and entities that are already removed, so discarding after a plunge does
     * nothing more.
     */
    private static void discard(class_8113.class_8122 display) {
        if (display != null && !display.method_31481()) {
            display.method_31472();
        }
    }

    /**
     * The payload is a single boolean sent on ExampleMod.JINGU_PILLAR_SYNC_PACKET.
     */
    private static void sendPillarState(class_3222 player, boolean active) {
        class_2540 buffer = PacketByteBufs.create();
        buffer.writeBoolean(active);
        ServerPlayNetworking.send(player, ExampleMod.JINGU_PILLAR_SYNC_PACKET, buffer);
    }

    /**
     * The anchor, ground, display, staff and slot are fixed for the life of a pillar, while height
     * and the three flags change with ticks and input calls.
     */
    private static final class PillarState {
        private final double anchorX;
        private final double anchorZ;
        private final double groundY;
        private final class_8113.class_8122 display;
        /**
         * The copy taken at start, which endPillar puts back into inventorySlot or, if that slot
         * is occupied, into the inventory.
         */
        private final class_1799 staffStack;
        private final int inventorySlot;
        private double height = DEFAULT_HEIGHT;
        private boolean plunging;
        private boolean growing;
        private boolean shrinking;

        private PillarState(double anchorX, double anchorZ, double groundY, class_8113.class_8122 display, class_1799 staffStack, int inventorySlot) {
            this.anchorX = anchorX;
            this.anchorZ = anchorZ;
            this.groundY = groundY;
            this.display = display;
            this.staffStack = staffStack;
            this.inventorySlot = inventorySlot;
        }
    }
}
