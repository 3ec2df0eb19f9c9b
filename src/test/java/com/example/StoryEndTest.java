/*
 * Drives the story through the host server across the overworld and the End: timed builds started
 * by joining or arriving, the End Palace Key, the single field_6116 dragon, the Nightmare Man and
 * the removal of duplicate story entities. Each test starts a fresh server, joins one player and
 * advances the world with HostExample.tick, so the tick counts are exact thresholds rather than
 * waits. Progress lives in the player's tag set from method_5752, and several tests set a tag
 * directly to skip a story step. useKey is the shared way to fire the key, and Play's helpers
 * list, spawn and inspect entities and messages.
 */
package com.example;

import static com.example.Play.all;
import static com.example.Play.hold;
import static com.example.Play.spawn;
import static com.example.Play.standsFree;
import static com.example.Play.told;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.fabricmc.loader.HostExample;
import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1303;
import net.minecraft.class_1510;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2595;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

/** Story jobs S3 to S8 and S14: the Dragon Palace, the reward chest, the End, its dragon and its duplicates. */
class StoryEndTest {
    private static void useKey(class_3222 player) {
        // Gives the player one End Palace Key through Play.hold and uses it with hand field_5808.
        // The interaction result is ignored, so callers check the effects instead.
        hold(player, ExampleMod.END_PALACE_KEY, 1);
        player.interactItem(class_1268.field_5808);
    }

    @Test
    void dragonPalaceRisesEastOfTheFirstJoinAfterSixtyOneTicks() {
        MinecraftServer server = HostExample.startServer();
        class_3222 player = HostExample.join(server, "Steve");
        class_3218 overworld = server.method_30002();
        // After 60 ticks there is still no Dragon King, and one more tick builds the palace, so
        // the build fires on tick 61 after the join. A build one tick early or late fails here.
        HostExample.tick(server, 60);
        assertTrue(all(overworld, ExampleMod.DRAGON_KING).isEmpty());
        HostExample.tick(server, 1);

        // surface 64 at (200, 0): sea floor at 44, water up to 63
        assertTrue(overworld.method_8320(new class_2338(217, 60, 0)).method_27852(class_2246.field_10382));
        // On the same Y50 level, the block 15 out along z is solid and the one 5 out is air.
        assertTrue(overworld.method_8320(new class_2338(200, 50, 15)).isSolid());
        assertTrue(overworld.method_8320(new class_2338(200, 50, 5)).method_26215());
        // The two vaults sit 12 blocks either side of x=200. Each has a field_9987 block at Y44
        // (the sea-floor level), a field_10205 block at (vaultX, 46, -5) and a chest block entity
        // at Y45.
        for (int vaultX : new int[] {212, 188}) {
            assertTrue(overworld.method_8320(new class_2338(vaultX, 44, 0)).method_27852(class_2246.field_9987));
            assertTrue(overworld.method_8320(new class_2338(vaultX, 46, -5)).method_27852(class_2246.field_10205));
            assertInstanceOf(class_2595.class, overworld.method_8321(new class_2338(vaultX, 45, 0)));
        }
        var king = all(overworld, ExampleMod.DRAGON_KING);
        assertEquals(1, king.size());
        // The king's block position is (200, 48, 0), and Play.standsFree must hold for it.
        assertEquals(new class_2338(200, 48, 0), king.get(0).method_24515());
        assertTrue(standsFree(king.get(0)), "the king stands on the dais, not in it");
        // At least one Wukong must be at (208, 46, -9) and stand free; others may exist elsewhere.
        assertTrue(all(overworld, ExampleMod.QI_TIAN_DA_SHENG).stream()
                .anyMatch(w -> w.method_24515().equals(new class_2338(208, 46, -9)) && standsFree(w)));
        assertTrue(told(player, "东海龙宫出现"));
    }

    @Test
    void rewardChestGetsTheEndPalaceKeyBackOncePerPlayer() {
        MinecraftServer server = HostExample.startServer();
        class_3222 player = HostExample.join(server, "Steve");
        class_3218 overworld = server.method_30002();
        // This is the chest StartTest checks at (x+5, 151, z+3), so the player here joins at x=0,
        // z=0. Its key slot 20 is emptied first.
        class_2595 chest = (class_2595) overworld.method_8321(new class_2338(5, 151, 3));
        chest.method_5447(20, class_1799.field_8037);
        // One tick with the player still where it joined adds no key and no tag.
        HostExample.tick(server, 1);
        assertFalse(player.method_5752().contains("end_palace_key_added_to_chest"));

        // After moving the player to (0.5, 151, 0.5), one tick is enough. The key comes back in
        // slot 0, not in slot 20 where it started.
        player.method_14251(overworld, 0.5, 151, 0.5, 0, 0);
        HostExample.tick(server, 1);
        assertTrue(chest.method_5438(0).method_31574(ExampleMod.END_PALACE_KEY));
        assertTrue(told(player, "末地大殿钥匙"));

        // Taking the returned key out again and ticking must not put it into any slot, which makes
        // the refill once per player.
        chest.method_5447(0, class_1799.field_8037);
        HostExample.tick(server, 1);
        for (int i = 0; i < chest.method_5439(); i++) assertFalse(chest.method_5438(i).method_31574(ExampleMod.END_PALACE_KEY));
    }

    @Test
    void firstEndVisitBuildsWukongPalaceAndTheGateLeadsIn() {
        MinecraftServer server = HostExample.startServer();
        class_3222 player = HostExample.join(server, "Steve");
        class_3218 end = server.method_3847(class_1937.field_25181);
        // Arrival in the End at (0.5, 60, 0.5) starts a countdown tag that reads
        // wukong_palace_gen:59 after the first tick.
        player.method_14251(end, 0.5, 60, 0.5, 0, 0);
        HostExample.tick(server, 1);
        assertTrue(told(player, "齐天大圣正在他的大殿中等待"));
        assertTrue(player.method_5752().contains("wukong_palace_gen:59"));
        // 1 + 59 = 60 ticks leave the End without Wukong, and the 61st builds the palace, the same
        // timing as the Dragon Palace.
        HostExample.tick(server, 59);
        assertTrue(all(end, ExampleMod.QI_TIAN_DA_SHENG).isEmpty());
        HostExample.tick(server, 1);

        assertTrue(end.method_8320(new class_2338(100, 51, 0)).method_27852(class_2246.field_10205));
        // Exactly one Wukong must give a method_5649 value below 144 from (100.5, 52, 0.5), and
        // every Wukong in the End must stand free.
        assertEquals(1, all(end, ExampleMod.QI_TIAN_DA_SHENG).stream()
                .filter(w -> w.method_5649(100.5, 52, 0.5) < 144).count());
        assertTrue(all(end, ExampleMod.QI_TIAN_DA_SHENG).stream().allMatch(Play::standsFree), "Wukong stands on the peak");
        // moved to (100.5, 50, -12.5), one block above the floor it then drops onto
        assertEquals(100.5, player.method_23317());
        assertEquals(-12.5, player.method_23321());
        // Y may be 49 or 50 depending on whether the player has already dropped, but the block at
        // its feet must not be solid.
        assertTrue(player.method_23318() >= 49 && player.method_23318() <= 50, "y " + player.method_23318());
        assertTrue(told(player, "大殿就在前方"));
        assertFalse(end.method_8320(player.method_24515()).isSolid());
        // from the arrival spot through the two-block wall ring into the palace (floor at Y49 inside)
        for (int z = -13; z <= -9; z++) {
            for (int y = 50; y <= 51; y++) assertFalse(end.method_8320(new class_2338(100, y, z)).isSolid(), "blocked at z " + z);
        }
    }

    @Test
    void endPalaceKeyBuildsThePalaceAndTakesThePlayerThere() {
        MinecraftServer server = HostExample.startServer();
        class_3222 player = HostExample.join(server, "Steve");
        class_3218 end = server.method_3847(class_1937.field_25181);
        useKey(player);

        // Unlike the timed build, the key builds at once. With no ticks run, the player is already
        // in the End at block (100, 50, -13), since -12.5 floors to -13, with one Wukong and both
        // tags set.
        assertSame(end, player.method_37908());
        assertEquals(new class_2338(100, 50, -13), player.method_24515());
        assertTrue(end.method_8320(new class_2338(100, 51, 0)).method_27852(class_2246.field_10205));
        assertEquals(1, all(end, ExampleMod.QI_TIAN_DA_SHENG).size());
        assertTrue(player.method_5752().containsAll(List.of("has_wukong_palace", "wukong_palace_built")));
        assertTrue(told(player, "已抵达齐天大圣的大殿"));
    }

    @Test
    void endPalaceKeyAfterWukongIsBeatenOnlyMovesThePlayer() {
        MinecraftServer server = HostExample.startServer();
        class_3222 player = HostExample.join(server, "Steve");
        class_3218 end = server.method_3847(class_1937.field_25181);
        // Setting wukong_boss_defeated directly skips the fight. The key then only teleports, and
        // an empty getPlacedBlocks shows no block was placed in the End.
        player.method_5780("wukong_boss_defeated");
        useKey(player);

        assertSame(end, player.method_37908());
        assertEquals(new class_2338(100, 50, -13), player.method_24515());
        assertTrue(end.getPlacedBlocks().isEmpty());
        assertTrue(told(player, "齐天大圣已被清除"));
    }

    @Test
    void endPalaceKeyWithoutAnEndIsRefused() {
        MinecraftServer server = HostExample.startServer();
        class_3222 player = HostExample.join(server, "Steve");
        // With the End removed from the server, the key must refuse: the player stays in the
        // overworld and gets the refusal message.
        server.removeWorld(class_1937.field_25181);
        useKey(player);

        assertSame(server.method_30002(), player.method_37908());
        assertTrue(told(player, "末地暂时无法开启"));
    }

    @Test
    void dreamShadowDragonRulesTheEndUntilItDies() {
        MinecraftServer server = HostExample.startServer();
        class_3222 player = HostExample.join(server, "Steve");
        class_3218 end = server.method_3847(class_1937.field_25181);
        // Entering the End at (0.5, 70, 20.5) and ticking once leaves exactly one field_6116
        // dragon at (0, 128, 0), with the custom name, 300 maximum and current health, and armor
        // value 4.
        player.method_14251(end, 0.5, 70, 20.5, 0, 0);
        HostExample.tick(server, 1);
        List<? extends class_1510> dragons = all(end, class_1299.field_6116);
        assertEquals(1, dragons.size());
        class_1510 dragon = dragons.get(0);
        assertEquals(new class_2338(0, 128, 0), dragon.method_24515());
        assertEquals("§5§l梦影龙", dragon.method_5477().getString());
        assertEquals(300.0f, dragon.method_6063());
        assertEquals(300.0f, dragon.method_6032());
        assertEquals(4, dragon.method_6096());
        // A second dragon spawned at (20, 100, 20) is gone after the next tick, and the one left
        // keeps its 300 maximum.
        spawn(end, class_1299.field_6116, 20, 100, 20);
        HostExample.tick(server, 1);
        dragons = all(end, class_1299.field_6116);
        assertEquals(1, dragons.size());
        dragon = dragons.get(0);
        assertEquals(300.0f, dragon.method_6063());
        // A 50-point hit from the player, with armor 4 taking 3.2%, leaves 300 - 48.4 = 251.6. The
        // tick after it shows no healing back toward 300.
        dragon.method_5643(player.method_48923().method_48802(player), 50.0f);
        HostExample.tick(server, 1);
        assertEquals(300 - 50 * 0.968f, dragon.method_6032(), 0.01, "armor 4 takes 3.2%; no refill");

        // A 1000-point hit must register. It sets the defeat tag on the attacking player, places
        // the two blocks checked below and leaves orbs worth 12000 experience in total.
        assertTrue(dragon.method_5643(player.method_48923().method_48802(player), 1000.0f));
        assertTrue(player.method_5752().contains("dream_shadow_dragon_defeated"));
        assertTrue(told(player, "回程传送门已打开"));
        assertTrue(end.method_8320(new class_2338(0, 64, 0)).method_27852(class_2246.field_10027));
        assertTrue(end.method_8320(new class_2338(0, 65, 3)).method_27852(class_2246.field_10081));
        assertEquals(12000, all(end, class_1299.EXPERIENCE_ORB).stream().mapToInt(class_1303::getExperienceAmount).sum());
        // A dragon spawned at the centre after the defeat is removed on the next tick.
        spawn(end, class_1299.field_6116, 0.5, 128, 0.5);
        HostExample.tick(server, 1);
        assertTrue(all(end, class_1299.field_6116).isEmpty());
    }

    @Test
    void nightmareManAppearsOnceBesideAPlayerWhoBeatBothBosses() {
        MinecraftServer server = HostExample.startServer();
        class_3222 player = HostExample.join(server, "Steve");
        class_3218 end = server.method_3847(class_1937.field_25181);
        // Both defeat tags are set directly. Arriving at block (10, 60, 10) then places one
        // Nightmare Man at (22, 60, 22), twelve blocks out on both x and z.
        player.method_5780("wukong_boss_defeated");
        player.method_5780("dream_shadow_dragon_defeated");
        player.method_14251(end, 10.5, 60, 10.5, 0, 0);
        HostExample.tick(server, 1);
        var nightmares = all(end, ExampleMod.NIGHTMARE_MAN);
        assertEquals(1, nightmares.size());
        assertEquals(new class_2338(22, 60, 22), nightmares.get(0).method_24515());
        assertTrue(told(player, "梦魇人"));

        // Removing it with method_31472 and ticking must not bring it back.
        nightmares.get(0).method_31472();
        HostExample.tick(server, 1);
        assertTrue(all(end, ExampleMod.NIGHTMARE_MAN).isEmpty());
    }

    @Test
    void duplicateCourtNpcsAndWukongsAreRemoved() {
        MinecraftServer server = HostExample.startServer();
        class_3222 player = HostExample.join(server, "Steve");
        class_3218 overworld = server.method_30002();
        // The first join has already built the court, and these two are the originals expected to
        // survive.
        var emperor = all(overworld, ExampleMod.JADE_EMPEROR).get(0);
        var erlang = all(overworld, ExampleMod.ERLANG_SHEN).get(0);
        // Copies spawned away from the palace are gone after the next tick, and the lists must
        // equal the original instances.
        spawn(overworld, ExampleMod.JADE_EMPEROR, 30, 151, 30);
        spawn(overworld, ExampleMod.ERLANG_SHEN, -30, 151, 30);
        HostExample.tick(server, 1);
        assertEquals(List.of(emperor), all(overworld, ExampleMod.JADE_EMPEROR));
        assertEquals(List.of(erlang), all(overworld, ExampleMod.ERLANG_SHEN));
        // A copy spawned after that pass still exists one tick later; the test expects two
        // emperors here, not one.
        spawn(overworld, ExampleMod.JADE_EMPEROR, 30, 151, 30);
        HostExample.tick(server, 1);
        assertEquals(2, all(overworld, ExampleMod.JADE_EMPEROR).size());

        useKey(player);
        class_3218 end = server.method_3847(class_1937.field_25181);
        var wukong = all(end, ExampleMod.QI_TIAN_DA_SHENG).get(0);
        // One extra real Wukong and three clones at x 95.5, 98.5 and 101.5 are added. One tick
        // later the only non-clone left is the first Wukong, and two of the three clones remain.
        spawn(end, ExampleMod.QI_TIAN_DA_SHENG, 110.5, 49, 5.5);
        for (int i = 0; i < 3; i++) spawn(end, ExampleMod.QI_TIAN_DA_SHENG, 95.5 + 3 * i, 49, 5.5).setClone(true);
        HostExample.tick(server, 1);
        var left = all(end, ExampleMod.QI_TIAN_DA_SHENG);
        assertEquals(List.of(wukong), left.stream().filter(w -> !w.isClone()).toList());
        assertEquals(2, left.stream().filter(QiTianDaShengEntity::isClone).count());

        // Once the player carries wukong_boss_defeated, every Wukong, clones included, is gone
        // after one tick.
        player.method_5780("wukong_boss_defeated");
        HostExample.tick(server, 1);
        assertTrue(all(end, ExampleMod.QI_TIAN_DA_SHENG).isEmpty());
    }
}
