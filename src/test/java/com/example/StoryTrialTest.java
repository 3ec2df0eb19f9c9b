/*
 * Exercises the trial half of the story through the host server and, in one helper, the client. A
 * lethal blow from Wukong in the End becomes a story loss that sends the player to heaven, gives
 * the Akaza teleporter and brings Zhu Bajie. The Akaza and Bajie trials, the Nether gate, respawn
 * and the New Continent pass then build on the tags those steps leave. The helpers compose:
 * loseToWukong produces the loss, beatAkaza needs that loss and the teleporter it gives, and
 * pressBajieButton drives Bajie's screen, whose effect only shows after the next server tick.
 * Inventory checks rely on slotOf and on the selected index field_7545, which tests set before a
 * use or compare after a restore.
 */
package com.example;

import static com.example.Play.all;
import static com.example.Play.last;
import static com.example.Play.spawn;
import static com.example.Play.standsFree;
import static com.example.Play.texts;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.fabricmc.loader.HostExample;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4185;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

/** Story jobs S9-S13 and S15: the Wukong loss, the Akaza and Zhu Bajie trials, the Nether, respawn, the New Continent. */
class StoryTrialTest {
    private static int slotOf(class_1657 player, class_1792 item) {
        class_1661 inv = player.method_31548();
        // A linear search over every slot that returns the first slot holding the item, or -1.
        // Callers that assign the result to field_7545 assume the item is present.
        for (int i = 0; i < inv.method_5439(); i++) if (inv.method_5438(i).method_31574(item)) return i;
        return -1;
    }

    /** The player goes to the End and Wukong's blow would kill them. */
    private static boolean loseToWukong(MinecraftServer server, class_3222 player) {
        class_3218 end = server.method_3847(class_1937.field_25181);
        // Puts the player at the End arrival spot, with Wukong two blocks further along z.
        // field_6008 is zeroed before the 1000-point blow, and callers read the returned boolean:
        // false for the story loss, true for an ordinary hit.
        player.method_14251(end, 100.5, 50, -12.5, 0, 0);
        QiTianDaShengEntity wukong = spawn(end, ExampleMod.QI_TIAN_DA_SHENG, 100.5, 50, -10.5);
        player.field_6008 = 0;
        return player.method_5643(wukong.method_48923().method_48812(wukong), 1000f);
    }

    /** Right-click with the Akaza teleporter, then the player kills Akaza. */
    private static void beatAkaza(MinecraftServer server, class_3222 player) {
        // Selects the teleporter's slot. The use must return class_1269.field_5812 before the
        // single overworld Akaza takes a blow of 1.0e6.
        player.method_31548().field_7545 = slotOf(player, ExampleMod.BOSS_ARENA_KEY);
        assertEquals(class_1269.field_5812, player.interactItem(class_1268.field_5808));
        all(server.method_30002(), ExampleMod.AKAZA).get(0).method_5643(player.method_48923().method_48802(player), 1.0e6f);
    }

    private static ZhuBajieEntity bajie(MinecraftServer server) {
        return all(server.method_30002(), ExampleMod.ZHU_BAJIE).get(0);
    }

    /** The client opens Bajie's screen and presses a button (0 fight, 1 talk); the packet runs on the next tick. */
    private static void pressBajieButton(MinecraftServer server, ZhuBajieEntity bajie, int button) {
        // The screen is built on the client for the given Bajie, and the child at index button is
        // cast to class_4185 and pressed. The press must close the screen, and the server only
        // acts on it during the following tick.
        class_310 client = class_310.method_1551();
        client.method_1507(new ZhuBajieInteractionScreen(bajie));
        ((class_4185) client.currentScreen.children().get(button)).onPress();
        assertNull(client.currentScreen);
        HostExample.tick(server, 1);
    }

    @Test
    void wukongStoryLossSendsPlayerToHeavenOnce() {
        MinecraftServer server = HostExample.startServer();
        class_3222 player = HostExample.join(server, "Loser");
        class_1661 inv = player.method_31548();
        // A stack of 5 in slot 0 and selection 2 let the test check later that the loss restores
        // both.
        inv.method_5447(0, new class_1799(class_1802.field_8477, 5));
        inv.field_7545 = 2;

        // The blow returns false, and the player ends in the overworld at Y153 with 10 health and
        // the one-time loss tag.
        assertFalse(loseToWukong(server, player));
        assertEquals(10f, player.method_6032());
        assertSame(server.method_30002(), player.method_37908());
        assertEquals(153.0, player.method_23318());
        assertTrue(player.method_5752().contains("wukong_first_loss_done"));
        // The teleporter is in slot 1, beside the kept stack in slot 0.
        assertTrue(inv.method_5438(1).method_31574(ExampleMod.BOSS_ARENA_KEY));
        ZhuBajieEntity bajie = bajie(server);
        assertTrue(bajie.method_5858(player) < 49);
        List<String> said = texts(player);
        assertTrue(said.stream().anyMatch(t -> t.contains("还赢不了俺老孙")));
        assertTrue(said.stream().anyMatch(t -> t.contains("装备与背包已由天道护住")));
        assertTrue(said.stream().anyMatch(t -> t.contains("获得【猗窝座传送器】")));

        inv.method_5447(0, class_1799.field_8037); // what the death handling took is restored on the next tick
        inv.field_7545 = 7;
        HostExample.tick(server, 1);
        // The count of 5 and the selection 2 both come back, overwriting the test's changes to
        // slot 0 and the selected index.
        assertEquals(5, inv.method_5438(0).getCount());
        assertEquals(2, inv.field_7545);
        assertTrue(inv.method_5438(1).method_31574(ExampleMod.BOSS_ARENA_KEY));
        assertEquals(1, all(server.method_30002(), ExampleMod.ZHU_BAJIE).size());
        player.method_5808(player.method_23317() + 20, 153, player.method_23321(), 0, 0); // the player walks off
        HostExample.tick(server, 1);
        assertTrue(bajie.method_5858(player) > 100, "Bajie is not moved to the player every tick");
        // A further 200 blocks away there is still exactly one Bajie.
        player.method_5808(player.method_23317() + 200, 153, player.method_23321(), 0, 0);
        HostExample.tick(server, 1);
        assertEquals(1, all(server.method_30002(), ExampleMod.ZHU_BAJIE).size(), "no second Bajie beyond 128 blocks");

        // Counting from the loss, this makes 1 + 1 + 1 + 4 = 7 ticks. After that the same setup
        // returns true and the player is dead.
        HostExample.tick(server, 4); // the guard set by the loss runs out
        assertTrue(loseToWukong(server, player));
        assertTrue(player.isDead());
    }

    @Test
    void aClonesKillingBlowWithNoRealWukongFightingIsANormalDeath() {
        MinecraftServer server = HostExample.startServer();
        class_3222 player = HostExample.join(server, "Cloned");
        class_3218 end = server.method_3847(class_1937.field_25181);
        // The only Wukong present is a clone. Its 1000-point blow is an ordinary death and sets no
        // wukong_story_loss tag.
        player.method_14251(end, 100.5, 50, -12.5, 0, 0);
        QiTianDaShengEntity clone = spawn(end, ExampleMod.QI_TIAN_DA_SHENG, 100.5, 50, -10.5);
        clone.setClone(true);
        assertTrue(player.method_5643(clone.method_48923().method_48812(clone), 1000f));
        assertTrue(player.isDead());
        assertFalse(player.method_5752().contains("wukong_story_loss"));
    }

    @Test
    void storyLossDealtByWukongsComboLeavesASturdyPlayerAliveInHeaven() {
        MinecraftServer server = HostExample.startServer();
        class_3222 player = HostExample.join(server, "Sturdy");
        // Maximum health is raised to 120 and health filled, so more than one of Wukong's 70-point
        // hits is needed to be lethal.
        player.method_5996(class_5134.field_23716).method_6192(120.0);
        player.method_6033(120f);
        class_3218 end = server.method_3847(class_1937.field_25181);
        player.method_14251(end, 100.5, 50, -12.5, 0, 0);
        QiTianDaShengEntity wukong = spawn(end, ExampleMod.QI_TIAN_DA_SHENG, 100.5, 50, -10.5);
        wukong.setInCombat(true);
        // 70, then nothing in the hurt window, then the combo's three hits of 70: the first is the loss
        for (int i = 0; i < 3; i++) wukong.method_6121(player);
        // Worked through: the first attack leaves 120 - 70 = 50, the second lands in the hurt
        // window, and the first combo hit of 70 on the third attack would go below zero, so it
        // becomes the loss. The player ends in the overworld with 60, as the first test ends with
        // 10.
        assertSame(server.method_30002(), player.method_37908());
        assertEquals(60f, player.method_6032());
    }

    @Test
    void storyLossNearFightingWukongWithFullInventoryKeepsSelectedStackInTeleporter() {
        MinecraftServer server = HostExample.startServer();
        class_3222 player = HostExample.join(server, "Full");
        class_1661 inv = player.method_31548();
        // Every slot is filled, so the teleporter has no free slot. Slot 4, the selected one,
        // holds a 7-stack of field_8045.
        for (int i = 0; i < inv.method_5439(); i++) inv.method_5447(i, new class_1799(class_1802.field_8477, 1));
        inv.method_5447(4, new class_1799(class_1802.field_8045, 7));
        inv.field_7545 = 4;
        class_3218 end = server.method_3847(class_1937.field_25181);
        player.method_14251(end, 100.5, 50, -12.5, 0, 0);
        // This Wukong is 33 blocks away along z and only marked as in combat. Generic 1000-point
        // damage, not a Wukong blow, still returns false.
        spawn(end, ExampleMod.QI_TIAN_DA_SHENG, 100.5, 50, 20.5).setInCombat(true);

        assertFalse(player.method_5643(player.method_48923().method_48830(), 1000f));
        // After one tick the selected slot holds the teleporter, and the displaced 7-stack is
        // stored in its NBT under enso_return_stack, read back with class_1799.method_7915.
        HostExample.tick(server, 1);
        class_1799 teleporter = inv.method_5438(4);
        assertTrue(teleporter.method_31574(ExampleMod.BOSS_ARENA_KEY));
        class_1799 kept = class_1799.method_7915(teleporter.method_7969().method_10562("enso_return_stack"));
        assertTrue(kept.method_31574(class_1802.field_8045));
        assertEquals(7, kept.getCount());
    }

    @Test
    void akazaTeleporterRefusedBeforeStoryLossThenRunsTheTrial() {
        MinecraftServer server = HostExample.startServer();
        class_3222 player = HostExample.join(server, "Fighter");
        class_3218 overworld = server.method_30002();
        player.method_31548().method_5447(0, new class_1799(ExampleMod.BOSS_ARENA_KEY));
        // Before any loss the use returns class_1269.field_5814, the latest message goes to the
        // action bar, and no Akaza exists.
        assertEquals(class_1269.field_5814, player.interactItem(class_1268.field_5808));
        assertTrue(player.getMessages().get(player.getMessages().size() - 1).actionBar());
        assertTrue(all(overworld, ExampleMod.AKAZA).isEmpty());

        // The loss and one tick come first; at is then the player's block in heaven, and the arena
        // is checked relative to it.
        loseToWukong(server, player);
        HostExample.tick(server, 1);
        class_2338 at = player.method_24515();
        // Slot 0 still holds the teleporter from the refused attempt, so selecting it uses that
        // one.
        player.method_31548().field_7545 = 0;
        assertEquals(class_1269.field_5812, player.interactItem(class_1268.field_5808));
        // The arena spans Y249 to Y265 over the player's column: a field_23866 block at Y249, and
        // field_10540 at 15 blocks along x on Y255 and directly above at Y265.
        assertTrue(overworld.method_8320(new class_2338(at.method_10263(), 249, at.method_10260())).method_27852(class_2246.field_23866));
        assertTrue(overworld.method_8320(new class_2338(at.method_10263() + 15, 255, at.method_10260())).method_27852(class_2246.field_10540));
        assertTrue(overworld.method_8320(new class_2338(at.method_10263(), 265, at.method_10260())).method_27852(class_2246.field_10540));
        assertEquals(1, all(overworld, ExampleMod.AKAZA).size());
        assertEquals(4, all(overworld, ExampleMod.AKAZA_MINION).size());
        // The player is put at Y251 and 10.5 blocks back along x (for at.x = 0 that is x = -10.5),
        // with one Akaza and four minions.
        assertEquals(251.0, player.method_23318());
        assertEquals(at.method_10263() - 10.5, player.method_23317());
        assertTrue(player.method_5752().contains("akaza_trial_active"));

        AkazaEntity akaza = all(overworld, ExampleMod.AKAZA).get(0);
        // Killing Akaza ends the trial at once: the active tag is replaced by the done tag, the
        // player returns to Y153, and Bajie's trial is not paused.
        akaza.method_5643(player.method_48923().method_48802(player), 1.0e6f);
        assertTrue(player.method_5752().contains("akaza_trial_done"));
        assertFalse(player.method_5752().contains("akaza_trial_active"));
        assertEquals(153.0, player.method_23318());
        assertFalse(bajie(server).isTrialPaused());
        assertTrue(last(player).contains("猪八戒现身天庭"));
    }

    @Test
    void infinityCastleArenaKeepsEachFloatingPlatformWhole() {
        MinecraftServer server = HostExample.startServer();
        class_3222 player = HostExample.join(server, "Builder");
        class_3218 overworld = server.method_30002();
        player.method_14251(overworld, 5000.5, 64, 5000.5, 0, 0);
        // Generated at (5000.5, 64, 5000.5), so it overlaps no other build. The check walks only
        // the blocks the host recorded as placed.
        InfinityCastleGenerator.generate(overworld, player);
        // Each platform's centrepiece stands on its whole 7 by 7 floor.
        List<class_2338> centres = overworld.getPlacedBlocks().keySet().stream()
            .filter(p -> overworld.method_8320(p).method_27852(class_2246.field_22110)).toList();
        assertFalse(centres.isEmpty());
        // For each centre, all 49 blocks from -3 to 3 in x and z, one level below, must be
        // field_22126.
        for (class_2338 c : centres) for (int dx = -3; dx <= 3; dx++) for (int dz = -3; dz <= 3; dz++)
            assertTrue(overworld.method_8320(c.method_10069(dx, -1, dz)).method_27852(class_2246.field_22126));
    }

    @Test
    void zhuBajieTrialRefusesEarlyHitsFailsGentlyAndIsWonByAKillingBlow() {
        MinecraftServer server = HostExample.startServer();
        class_3222 player = HostExample.join(server, "Pig");
        loseToWukong(server, player);
        HostExample.tick(server, 1);
        ZhuBajieEntity bajie = bajie(server);
        // After 100 ticks, no Erlang Shen may have Bajie as its method_5968 target.
        HostExample.tick(server, 100);
        assertTrue(all(server.method_30002(), ExampleMod.ERLANG_SHEN).stream().allMatch(e -> e.method_5968() != bajie), "Erlang leaves Bajie alone");
        player.attack(bajie);
        // An early hit leaves Bajie at full health and tells the player to fetch the teleporter
        // first. Talking then says the rules wait for Akaza.
        assertEquals(bajie.method_6063(), bajie.method_6032());
        assertTrue(last(player).contains("先拿猗窝座传送器"));
        pressBajieButton(server, bajie, 1);
        assertTrue(last(player).contains("先去击败猗窝座"), "the rules wait for Akaza's defeat");

        beatAkaza(server, player);
        // Only messages after index before are searched, so an older rules message cannot satisfy
        // the check.
        int before = player.getMessages().size();
        pressBajieButton(server, bajie, 1);
        assertTrue(texts(player).subList(before, player.getMessages().size()).stream().anyMatch(t -> t.contains("规矩简单")));

        player.method_6033(5f);
        // With the player at 5 health, Bajie's attack pauses the trial instead. The player is
        // healed to full and moved to expectedZ, which is Bajie's z minus five times the z part of
        // Bajie's method_5720 vector.
        double expectedZ = bajie.method_23321() - bajie.method_5720().field_1350 * 5.0;
        bajie.method_6121(player);
        assertTrue(bajie.isTrialPaused());
        assertEquals(player.method_6063(), player.method_6032());
        assertEquals(expectedZ, player.method_23321(), 1.0e-6);

        // Button 0 resumes the fight. With Bajie at 0.5 health and field_6008 zeroed, the player's
        // attack is the winning blow.
        pressBajieButton(server, bajie, 0);
        assertFalse(bajie.isTrialPaused());
        bajie.method_6033(0.5f);
        bajie.field_6008 = 0;
        player.attack(bajie);
        // Winning gives all three tags and an End Palace Key, while Bajie stays alive and is back
        // at full health.
        for (String tag : List.of("akaza_trial_done", "zhu_bajie_trial_done", "learned_invincible_skill")) {
            assertTrue(player.method_5752().contains(tag), tag);
        }
        assertTrue(slotOf(player, ExampleMod.END_PALACE_KEY) >= 0);
        assertTrue(bajie.method_5805());
        assertEquals(bajie.method_6063(), bajie.method_6032());
    }

    @Test
    void netherBuildsYamaPalaceOnceWithThePlayerInItsOpenGate() {
        MinecraftServer server = HostExample.startServer();
        class_3222 player = HostExample.join(server, "Walker");
        class_3218 overworld = server.method_30002();
        class_3218 nether = server.method_3847(class_1937.field_25180);
        player.method_5752().addAll(List.of("learned_wanjian", "cultivation:wanjian:5"));
        player.method_31548().method_5447(0, new class_1799(ExampleMod.DRAGON_KING_WEAPON));
        // The two tags and the weapon let the held item start sword flight, shown by the
        // sword_flight_active tag.
        assertEquals(class_1269.field_5812, player.interactItem(class_1268.field_5808));
        assertTrue(player.method_5752().contains("sword_flight_active"));

        player.method_14251(nether, 0.5, 70, 0.5, 0, 0);
        // Entering the Nether ends the flight: the tag is gone, the field_7479 flag of
        // method_31549 is off, no SWORD_FLIGHT entity stays in the overworld, and the weapon is
        // still in slot 0.
        assertFalse(player.method_5752().contains("sword_flight_active"));
        assertFalse(player.method_31549().field_7479);
        assertTrue(all(overworld, ExampleMod.SWORD_FLIGHT).isEmpty());
        assertTrue(player.method_31548().method_5438(0).method_31574(ExampleMod.DRAGON_KING_WEAPON));

        // The first entry builds the palace with one Yan Wang and places the player at (100.5, y,
        // 85.5).
        assertEquals(1, all(nether, ExampleMod.YAN_WANG).size());
        assertTrue(standsFree(all(nether, ExampleMod.YAN_WANG).get(0)), "Yan Wang stands on the throne");
        assertEquals(100.5, player.method_23317());
        assertEquals(85.5, player.method_23321());
        class_2338 feet = player.method_24515();
        assertFalse(nether.method_8320(feet.method_10074()).method_26215(), "standing on the floor");
        for (class_2338 open : List.of(feet, feet.method_10084(), feet.method_10069(0, 1, 1), feet.method_10069(0, 2, 1))) {
            assertTrue(nether.method_8320(open).method_26215(), "open at " + open); // feet, head, then over the first stair inside
        }
        assertTrue(texts(player).stream().anyMatch(t -> t.contains("击败阎王方可通行下界")));

        // A second entry after leaving adds no second Yan Wang.
        player.method_14251(overworld, 0.5, 64, 0.5, 0, 0);
        player.method_14251(nether, 0.5, 70, 0.5, 0, 0);
        assertEquals(1, all(nether, ExampleMod.YAN_WANG).size());

        // With defeated_yan_wang set, entering sends exactly one message, and the player keeps the
        // Y70 it was sent to instead of being moved to the gate.
        player.method_5780("defeated_yan_wang");
        player.method_14251(overworld, 0.5, 64, 0.5, 0, 0);
        int before = player.getMessages().size();
        player.method_14251(nether, 0.5, 70, 0.5, 0, 0);
        assertEquals(List.of("§a阎王已被击败，下界的大门向你敞开。"), texts(player).subList(before, player.getMessages().size()));
        assertEquals(70.0, player.method_23318());
    }

    @Test
    void respawnAfterARealDeathKeepsInventoryTagsAndTechniques() {
        MinecraftServer server = HostExample.startServer();
        class_3222 player = HostExample.join(server, "Phoenix");
        // Nine items in slot 3, selection 3 and the learned_gongfa tag are all set before a
        // generic 1000-point death.
        player.method_31548().method_5447(3, new class_1799(class_1802.field_8477, 9));
        player.method_31548().field_7545 = 3;
        player.method_5780("learned_gongfa");
        player.method_5643(player.method_48923().method_48830(), 1000f);
        assertTrue(player.isDead());

        // server.respawn returns a new player object. It must keep the stack, the selection, every
        // tag of the old player, a maximum of 120 and health at that maximum.
        class_3222 reborn = server.respawn(player, false);
        assertEquals(9, reborn.method_31548().method_5438(3).getCount());
        assertEquals(3, reborn.method_31548().field_7545);
        assertTrue(reborn.method_5752().containsAll(player.method_5752()));
        assertEquals(120.0, reborn.method_26825(class_5134.field_23716), 1.0e-6);
        assertEquals(120f, reborn.method_6032());
    }

    @Test
    void newContinentPassRefusedBeforeNightmareManThenBuildsOnce() {
        MinecraftServer server = HostExample.startServer();
        class_3222 player = HostExample.join(server, "Voyager");
        class_3218 overworld = server.method_30002();
        player.method_31548().method_5447(0, new class_1799(ExampleMod.NEW_CONTINENT_PASS));
        // Before any Nightmare Man is beaten, the pass use returns field_5814 with an action-bar
        // message. Slot 0 is then emptied, so the later pass is found by slotOf rather than by a
        // fixed slot.
        assertEquals(class_1269.field_5814, player.interactItem(class_1268.field_5808));
        assertTrue(player.getMessages().get(player.getMessages().size() - 1).actionBar());
        player.method_31548().method_5447(0, class_1799.field_8037);

        NightmareManEntity nightmare = spawn(overworld, ExampleMod.NIGHTMARE_MAN, 5.5, 64, 5.5);
        // After this kill the test expects a pass somewhere in the inventory and selects it.
        nightmare.method_5643(player.method_48923().method_48802(player), 1.0e6f);
        player.method_31548().field_7545 = slotOf(player, ExampleMod.NEW_CONTINENT_PASS);
        assertEquals(class_1269.field_5812, player.interactItem(class_1268.field_5808));
        // The build is centred at (3200, 3200), with a field_10234 block at Y169, six entities of
        // type field_6077 and four of field_6096.
        assertTrue(overworld.method_8320(new class_2338(3200, 169, 3200)).method_27852(class_2246.field_10234));
        assertEquals(6, all(overworld, class_1299.field_6077).size());
        assertEquals(4, all(overworld, class_1299.field_6096).size());
        for (int i = 0; i <= 48; i++) { // the routes along z: their lantern posts stand beside the rails, not over them
            assertFalse(overworld.method_8320(new class_2338(3208, 172, 3191 - i)).isSolid(), "over the rail at " + i);
            assertFalse(overworld.method_8320(new class_2338(3192, 172, 3209 + i)).isSolid(), "over the rail at " + i);
        }
        // The posts stand two blocks to the side. At i = 12 the first route is at z 3179, with x
        // 3208 open and x 3210 solid; the second is at z 3221, with x 3192 open and x 3194 solid.
        assertTrue(overworld.method_8320(new class_2338(3210, 172, 3179)).isSolid() && overworld.method_8320(new class_2338(3194, 172, 3221)).isSolid());
        assertTrue(all(overworld, class_1299.field_6077).stream().allMatch(Play::standsFree), "villagers stand free");
        // The player lands at (3200.5, 172) with a field_8045 item in the inventory.
        assertEquals(3200.5, player.method_23317());
        assertEquals(172.0, player.method_23318());
        assertTrue(slotOf(player, class_1802.field_8045) >= 0);

        player.method_14251(overworld, 0.5, 64, 0.5, 0, 0);
        // Using the pass again from the origin teleports again, to z 3200.5, but the entity counts
        // stay at 6 and 4, so the settlement is built once.
        player.interactItem(class_1268.field_5808);
        assertEquals(3200.5, player.method_23321());
        assertEquals(6, all(overworld, class_1299.field_6077).size());
        assertEquals(4, all(overworld, class_1299.field_6096).size());
    }
}
