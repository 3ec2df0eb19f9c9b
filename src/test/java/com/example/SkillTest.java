/*
 * Exercises the movement skills, key-driven powers, interaction screens and update check on a real
 * server with a client. Tests press or hold client key bindings and then advance server ticks.
 * Each test starts its own server and joins one player. learnWanJianToLevel5 prepares the Wan Jian
 * level that sword flight needs, and clientFlying reads flight on the client player while entities
 * and tags are checked on the server. The update tests serve a version string from a local HTTP
 * server and point the checker at it through the enso.updateUrl system property.
 */
package com.example;

import static com.example.Play.all;
import static com.example.Play.hold;
import static com.example.Play.holdKeys;
import static com.example.Play.key;
import static com.example.Play.spawn;
import static com.example.Play.timesTold;
import static com.example.Play.told;
import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import com.sun.net.httpserver.HttpServer;
import net.fabricmc.loader.HostExample;
import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4185;
import net.minecraft.class_5134;
import net.minecraft.class_8113;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class SkillTest {
    private static final class_1268 MAIN = class_1268.field_5808;
    /**
     * The same client instance that Play.key searches for bindings, so key presses and
     * clientFlying see one player.
     */
    private final class_310 client = class_310.method_1551();

    /** Wan Jian Gui Zong learned from its manual, then raised to level 5 with four Enchant Fruits. */
    private static void learnWanJianToLevel5(class_3222 player) {
        hold(player, ExampleMod.WAN_JIAN_GUI_ZONG, 1);
        player.interactItem(MAIN);
        hold(player, ExampleMod.ENCHANT_FRUIT, 4);
        // The manual gives level 1 and each of the four fruits raises it by one: 1 + 4 = 5. The
        // stack of 4 loses one fruit per use.
        for (int i = 0; i < 4; i++) player.interactItem(MAIN);
        assertEquals(5, CultivationHelper.getLevel(player, "wanjian"));
    }

    private boolean clientFlying() {
        // Flying counts only when both ability flags are true, and it is read on the client
        // player, not the server one.
        return client.field_1724.method_31549().field_7479 && client.field_1724.method_31549().field_7478;
    }

    @Test
    void swordFlightTakesOffStrafesLeftAndLandsWithTheEmptyHandAfter100Ticks() {
        MinecraftServer server = HostExample.startServer();
        class_3222 player = HostExample.join(server, "Steve");
        class_3218 world = server.method_30002();
        learnWanJianToLevel5(player);
        hold(player, ExampleMod.TIAN_QIAN_SWORD, 1);
        double startY = player.method_23318();

        // Holding the use key with the sword in hand takes off: the sword leaves the hand and
        // becomes one SwordFlightEntity.
        holdKeys(server, 2, "key.use");
        assertTrue(player.method_6047().method_7960(), "the sword leaves the hand");
        assertEquals(1, all(world, SwordFlightEntity.class).size());
        assertTrue(player.method_23318() > startY + 1, "lifted off");
        assertTrue(clientFlying(), "sync true sets the client player's flight");

        double startX = player.method_23317(), startZ = player.method_23321();
        // Four ticks of forward plus left at yaw 0 have to move the player more than 3 blocks
        // along both +z and +x.
        holdKeys(server, 4, "key.forward", "key.left");
        assertTrue(player.method_23321() > startZ + 3, "forward input steers the flight (yaw 0: +z)");
        assertTrue(player.method_23317() > startX + 3, "the left key moves the player to the left (yaw 0: +x)");

        // Landing is only tried after 100 ticks. The hand is empty by then, and a use press gives
        // the sword back and clears the tag and client flight.
        HostExample.tick(server, 100);
        holdKeys(server, 2, "key.use");
        assertTrue(player.method_6047().method_31574(ExampleMod.TIAN_QIAN_SWORD), "the empty-hand right-click lands: the sword is back in hand");
        assertTrue(all(world, SwordFlightEntity.class).isEmpty());
        assertFalse(player.method_5752().contains("sword_flight_active"));
        assertFalse(clientFlying(), "sync false ends the client player's flight");
    }

    @Test
    void swordFlightReloadedFromASaveFollowsItsOwnersNewNetworkId() {
        MinecraftServer server = HostExample.startServer();
        class_3222 player = HostExample.join(server, "Steve");
        learnWanJianToLevel5(player);
        hold(player, ExampleMod.TIAN_QIAN_SWORD, 1);
        holdKeys(server, 2, "key.use");
        // Both NBT snapshots are taken while the flight is in the air, so the reload starts from a
        // flight in progress.
        class_2487 savedPlayer = player.writeNbt(new class_2487());
        class_2487 savedSword = all(server.method_30002(), SwordFlightEntity.class).get(0).writeNbt(new class_2487());

        // The world is loaded again from its save: the same player comes back as a new entity with a new network id.
        MinecraftServer reloaded = HostExample.startServer();
        class_3222 back = HostExample.join(reloaded, "Steve");
        back.readNbt(savedPlayer);
        // The sword is rebuilt from its own save and added after the player is back, so it has to
        // find its owner by UUID. The new player's network id differs from the one in the old
        // session.
        SwordFlightEntity sword = ExampleMod.SWORD_FLIGHT.method_5883(reloaded.method_30002());
        sword.readNbt(savedSword);
        reloaded.method_30002().method_8649(sword);
        HostExample.tick(reloaded, 2);
        assertTrue(sword.method_5805(), "the sword finds its owner by UUID");
        // The owner id the sword reports has to be the reloaded player's current method_5628
        // value, not the id from before the save.
        assertEquals(back.method_5628(), sword.getOwnerId(), "clients look the owner up by the current network id");

        // The restored flight follows the same 100-tick wait before a landing press works.
        HostExample.tick(reloaded, 100);
        holdKeys(reloaded, 2, "key.use");
        assertTrue(back.method_6047().method_31574(ExampleMod.TIAN_QIAN_SWORD), "the reloaded flight lands");
    }

    @Test
    void nimbusKeySummonsAndDismissesTheCloud() {
        MinecraftServer server = HostExample.startServer();
        class_3222 player = HostExample.join(server, "Steve");
        class_3218 world = server.method_30002();
        // The staff goes into slot 5, not the selected slot. The nimbus only needs it somewhere in
        // the inventory, while the refusal test shows that without it the summon fails.
        player.method_31548().method_5447(5, new class_1799(ExampleMod.JIN_GU_BANG));
        double startY = player.method_23318();

        key("key.enso.nimbus").press();
        HostExample.tick(server, 2);
        assertEquals(1, all(world, NimbusCloudEntity.class).size());
        assertTrue(clientFlying());
        assertTrue(player.method_23318() > startY + 1);

        double x = player.method_23317(), y = player.method_23318();
        // Jump lifts the rider and left moves it along +x at yaw 0; three held ticks must give
        // more than 2 blocks of each.
        holdKeys(server, 3, "key.jump", "key.left");
        assertTrue(player.method_23318() > y + 2, "jump input lifts the cloud rider");
        assertTrue(player.method_23317() > x + 2, "the left key moves the rider to the left (yaw 0: +x)");

        // A second press of the same key dismisses the cloud, clears its tag and ends flight on
        // the client.
        key("key.enso.nimbus").press();
        HostExample.tick(server, 2);
        assertTrue(all(world, NimbusCloudEntity.class).isEmpty());
        assertFalse(player.method_5752().contains("jindouyun_flight_active"));
        assertFalse(clientFlying());
    }

    @Test
    void staffPillarGrowsShrinksGuardsPlungesAndRetracts() {
        MinecraftServer server = HostExample.startServer();
        class_3222 player = HostExample.join(server, "Steve");
        class_3218 world = server.method_30002();
        HostExample.tick(server, 1);
        hold(player, ExampleMod.JIN_GU_BANG, 1);
        double ground = player.method_23318();

        // The use press turns the held staff into a class_8113.class_8122 display entity and lifts
        // the player exactly 4 above the starting height.
        holdKeys(server, 2, "key.use");
        class_8113.class_8122 pillar = all(world, class_8113.class_8122.class).get(0);
        assertTrue(pillar.getItemStack().method_31574(ExampleMod.JIN_GU_BANG), "the staff becomes the pillar");
        assertTrue(player.method_6047().method_7960());
        assertEquals(ground + 4, player.method_23318(), 1e-6);

        class_1646 villager = spawn(world, class_1299.field_6077, player.method_23317() + 2, ground, player.method_23321());
        float health = player.method_6032();
        // The villager 2 blocks away hits from below for 6 while the player is perched. The hit is
        // refused and the health read before it is unchanged.
        assertFalse(player.method_5643(villager.method_48923().method_48812(villager), 6.0F), "melee from below is blocked");
        assertEquals(health, player.method_6032());

        key("key.jump").setPressed(true);
        // 130 held ticks are more than enough to reach the cap, so the height ends at exactly 16
        // above the ground.
        HostExample.tick(server, 130);
        key("key.jump").setPressed(false);
        assertEquals(ground + 16, player.method_23318(), 1e-6, "grows to 16 at most");
        // The display's y scale is the height divided by 1.75: 16 / 1.75 ≈ 9.143.
        assertEquals(16 / 1.75, pillar.getTransformation().getScale().y(), 1e-3);
        key("key.sneak").setPressed(true);
        HostExample.tick(server, 160);
        key("key.sneak").setPressed(false);
        // 160 ticks of sneaking take the pillar down to its floor of 1, not to 0.
        assertEquals(ground + 1, player.method_23318(), 1e-6, "shrinks to 1 at least");

        villager.method_5996(class_5134.field_23716).method_6192(60.0);
        villager.method_6033(60.0F);
        // The villager is given 60 and moved back beside the player just before the plunge, so the
        // landing damage can be measured exactly.
        villager.method_5814(player.method_23317() + 2, ground, player.method_23321());
        holdKeys(server, 3, "key.attack");
        assertEquals(ground, player.method_23318(), 1e-6, "an attack press while perched plunges; it lands");
        // 60 - 24 = 36. The landing also pushes the villager up and along +z, the staff returns to
        // the hand and the pillar is removed.
        assertEquals(36.0F, villager.method_6032(), 1e-3, "24 damage on landing");
        assertTrue(villager.method_18798().field_1351 > 0 && villager.method_18798().field_1352 > 0, "knocked up and away");
        assertTrue(player.method_6047().method_31574(ExampleMod.JIN_GU_BANG));
        assertTrue(pillar.method_31481());

        // The staff is placed again. A stack that is picked up then takes slot 0, which the staff
        // left empty.
        holdKeys(server, 2, "key.use");
        assertTrue(player.method_6047().method_7960());
        player.method_31548().method_7398(new class_1799(class_1802.field_8477, 2)); // picked up into the staff's emptied slot 0
        player.method_31548().field_7545 = 1;
        HostExample.tick(server, 1); // the key is seen up before the next press
        holdKeys(server, 2, "key.use");
        // With slot 1 selected and empty, an empty-hand use still gives the staff back, and it
        // does not overwrite the item in slot 0.
        assertTrue(player.method_6047().method_31574(ExampleMod.JIN_GU_BANG), "empty-hand right-click gives the staff back");
        assertTrue(player.method_31548().method_5438(0).method_31574(class_1802.field_8477), "the picked-up item stays in its slot");
        assertTrue(all(world, class_8113.class_8122.class).isEmpty());
    }

    @Test
    void fieryEyesKeyMakesNearbyHostilesGlowAndMarksOresFor400Ticks() {
        MinecraftServer server = HostExample.startServer();
        class_3222 player = HostExample.join(server, "Steve");
        class_3218 world = server.method_30002();
        player.method_31548().method_5447(5, new class_1799(ExampleMod.JIN_GU_BANG));
        // Hostiles at 40 and 60 blocks sit on either side of the 48-block reach.
        class_1309 near = spawn(world, class_1299.field_6076, player.method_23317() + 40, player.method_23318(), player.method_23321());
        class_1309 far = spawn(world, class_1299.field_6076, player.method_23317() + 60, player.method_23318(), player.method_23321());

        key("key.enso.fiery_eyes").press();
        HostExample.tick(server, 12);
        assertTrue(near.hasStatusEffect(class_1294.field_5912), "a hostile within 48 glows");
        assertFalse(far.hasStatusEffect(class_1294.field_5912), "one beyond 48 does not");

        // 12 + 420 = 432 ticks is past the 400-tick effect, so the glow and every fiery_eyes tag
        // are gone.
        HostExample.tick(server, 420);
        assertFalse(near.hasStatusEffect(class_1294.field_5912), "the glow ends after 400 ticks");
        assertTrue(player.method_5752().stream().noneMatch(t -> t.startsWith("fiery_eyes")));
    }

    @Test
    void invincibleKeyAfterBajiesTrialBlocksDamageFor60Ticks() {
        MinecraftServer server = HostExample.startServer();
        class_3222 player = HostExample.join(server, "Steve");
        // The tag is added directly instead of passing the trial; the key only checks for this
        // tag.
        player.method_5780("learned_invincible_skill");
        float health = player.method_6032();

        key("key.enso.invincible").press();
        HostExample.tick(server, 2);
        assertTrue(player.hasStatusEffect(class_1294.field_5907) && player.hasStatusEffect(class_1294.field_5918)
                && player.hasStatusEffect(class_1294.field_5912));
        // While the skill is active a 5-point hit is refused and health stays as it was.
        assertFalse(player.method_5643(player.method_48923().method_48830(), 5.0F));
        assertEquals(health, player.method_6032());

        HostExample.tick(server, 60);
        // 62 ticks after the press the same hit lands and takes exactly 5.
        assertTrue(player.method_5643(player.method_48923().method_48830(), 5.0F), "damage lands again after 60 ticks");
        assertEquals(health - 5, player.method_6032());
    }

    @Test
    void skillsAreRefusedBelowLevelFiveWithoutStaffBeforeTheTrialAndOnCooldown() {
        MinecraftServer server = HostExample.startServer();
        class_3222 player = HostExample.join(server, "Steve");
        class_3218 world = server.method_30002();
        hold(player, ExampleMod.WAN_JIAN_GUI_ZONG, 1);
        player.interactItem(MAIN);
        hold(player, ExampleMod.TIAN_QIAN_SWORD, 1);
        // Wan Jian is only at level 1 here, so this use of the sword is refused and the sword
        // stays in hand.
        player.interactItem(MAIN);
        key("key.enso.nimbus").press();
        key("key.enso.invincible").press();
        // The nimbus and invincible presses are handled in the same two ticks. Each refusal is
        // checked by its own message.
        HostExample.tick(server, 2);
        assertTrue(told(player, "御剑飞行需要先将万剑归宗诀修至"), "sword flight below Wan Jian level 5");
        assertTrue(told(player, "才能召唤金斗云"), "nimbus without a staff");
        assertTrue(told(player, "你尚未通过猪八戒试炼"), "invincible before Bajie's trial");
        assertTrue(all(world, SwordFlightEntity.class).isEmpty() && all(world, NimbusCloudEntity.class).isEmpty());
        assertTrue(player.method_6047().method_31574(ExampleMod.TIAN_QIAN_SWORD));
        assertFalse(clientFlying());
        assertTrue(player.method_5752().stream().noneMatch(t -> t.startsWith("invincible_until:")));

        player.method_31548().method_5447(5, new class_1799(ExampleMod.JIN_GU_BANG));
        key("key.enso.fiery_eyes").press();
        // The second fiery-eyes press comes about 50 ticks after the first, inside its cooldown,
        // so it is refused.
        HostExample.tick(server, 50);
        key("key.enso.fiery_eyes").press();
        HostExample.tick(server, 2);
        assertTrue(told(player, "火眼金睛尚在凝神"), "fiery eyes within its 120-tick cooldown");
    }

    @Test
    void modKeysSendTheirPacketsAndHOpensTheScreenOfWhoIsNear() {
        MinecraftServer server = HostExample.startServer();
        class_3222 player = HostExample.join(server, "Steve");
        class_3218 world = server.method_30002();
        // Exactly these eight keys are in the mod's key category.
        assertEquals(java.util.Set.of("key.enso.interact", "key.enso.jingu_enlarge", "key.enso.skill", "key.enso.wanjian",
                        "key.enso.taotie", "key.enso.invincible", "key.enso.nimbus", "key.enso.fiery_eyes"),
                client.field_1690.allKeys.stream().filter(k -> k.getCategory().equals("category.enso.mod"))
                        .map(class_304::getTranslationKey).collect(Collectors.toSet()));

        double x = player.method_23317() + 2, y = player.method_23318(), z = player.method_23321();
        List<class_1299<?>> types = List.of(ExampleMod.QI_TIAN_DA_SHENG, ExampleMod.ERLANG_SHEN, ExampleMod.ZHU_BAJIE);
        List<Class<?>> screens = List.of(InteractionScreen.class, ErlangInteractionScreen.class, ZhuBajieInteractionScreen.class);
        for (int i = 0; i < types.size(); i++) {
            // Each type is spawned 2 blocks east of the player, and the interact key has to open
            // that type's own screen.
            class_1297 near = spawn(world, types.get(i), x, y, z);
            key("key.enso.interact").press();
            HostExample.tick(server, 1);
            assertInstanceOf(screens.get(i), client.currentScreen);
            // The first two entities are removed and their screens closed, so the next press finds
            // only the newly spawned entity. Bajie stays, and his screen is left open for the
            // button below.
            if (i < 2) { near.method_31472(); client.method_1507(null); }
        }
        ((class_4185) client.currentScreen.children().get(1)).onPress();
        HostExample.tick(server, 1);
        assertNull(client.currentScreen);
        assertTrue(told(player, "猪八戒："), "the rules button reached Bajie through enso:interaction");
    }

    @Test
    void endingSwordFlightKeepsClientFlightWhileTheNimbusIsOut() {
        MinecraftServer server = HostExample.startServer();
        class_3222 player = HostExample.join(server, "Steve");
        learnWanJianToLevel5(player);
        player.method_31548().method_5447(5, new class_1799(ExampleMod.JIN_GU_BANG));
        hold(player, ExampleMod.TIAN_QIAN_SWORD, 1);

        key("key.enso.nimbus").press();
        HostExample.tick(server, 2);
        player.interactItem(MAIN);
        // Sword flight is started while the nimbus is out and then kept for 101 ticks, so a
        // landing is allowed.
        HostExample.tick(server, 101);
        assertTrue(clientFlying());
        holdKeys(server, 2, "key.use");
        assertTrue(player.method_6047().method_31574(ExampleMod.TIAN_QIAN_SWORD));
        // Ending sword flight does not turn off client flight while the nimbus is still out. Only
        // dismissing the nimbus does that.
        assertTrue(clientFlying(), "sword sync false leaves the nimbus flight on");

        key("key.enso.nimbus").press();
        HostExample.tick(server, 2);
        assertFalse(clientFlying());
    }

    private static HttpServer versionServer(String body) throws IOException {
        // Binding to port 0 on the loopback address lets the system choose a free port; callers
        // read it back from getAddress.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/version", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The body's UTF-8 length is sent as the exact content length before the bytes are
            // written.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        http.start();
        return http;
    }

    /** Runs the update check against the address and waits for its background thread. */
    private static void checkAgainst(String address) throws InterruptedException {
        // A null address clears the property, so the unset case goes through the same path.
        if (address == null) System.clearProperty("enso.updateUrl");
        else System.setProperty("enso.updateUrl", address);
        try {
            EnsoUpdateChecker.checkForUpdate();
            // The check runs on a thread named enso-update-check, and each such thread is joined
            // for up to 10 seconds so its result is in before any assertion.
            for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().equals("enso-update-check")) t.join(10_000);
        } finally {
            // The property is cleared even if the check throws, so later tests start with it
            // unset.
            System.clearProperty("enso.updateUrl");
        }
    }

    @Test
    void updateNoticeShowsOnceWhenTheServedVersionIsNewer() throws Exception {
        MinecraftServer server = HostExample.startServer();
        HttpServer http = versionServer("1.2.0");
        try {
            checkAgainst("http://127.0.0.1:" + http.getAddress().getPort() + "/version");
        } finally {
            // The HTTP server is stopped before the player joins, so the notice cannot depend on a
            // second request.
            http.stop(0);
        }
        HostExample.tick(server, 1);
        HostExample.join(server, "Steve");
        HostExample.tick(server, 3);
        // The newer version is mentioned exactly once after joining and three ticks. 1.0.0 must
        // also appear in the player's messages.
        assertEquals(1, timesTold(client.field_1724, "1.2.0"));
        assertTrue(told(client.field_1724, "1.0.0"));
    }

    @Test
    void noUpdateNoticeWhenUpToDateUnreachableOrUnset() throws Exception {
        MinecraftServer server = HostExample.startServer();
        HostExample.join(server, "Steve");
        HttpServer http = versionServer("1.0.0");
        String address = "http://127.0.0.1:" + http.getAddress().getPort() + "/version";
        try {
            // The first run serves the same version 1.0.0.
            checkAgainst(address);
        } finally {
            http.stop(0);
        }
        // The second run uses the address again after that server has stopped, so it cannot be
        // reached. The third run has no address set.
        checkAgainst(address);
        checkAgainst(null);
        HostExample.tick(server, 3);
        // None of the three cases sends the joined player any message.
        assertTrue(client.field_1724.getMessages().isEmpty());
    }
}
