package com.example;

import static com.example.Play.all;
import static com.example.Play.drops;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.fabricmc.loader.HostExample;
import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1639;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;

/** Jobs B5 to B8: the Dragon King, Akaza and his minions, Yan Wang and the Nightmare Man. */
class BossUnderworldTest {

    /** A player in the overworld, far from the palaces of the first join, sturdy enough to take a few skills and stand firm. */
    private static class_3222 fighter(MinecraftServer server, String name, double x, double z) {
        class_3222 player = HostExample.join(server, name);
        player.method_14251(server.method_30002(), x, 64, z, 0, 0);
        // Max health is raised before health is set, so the 1000 is not held to the old maximum.
        player.method_5996(class_5134.field_23716).method_6192(1000);
        player.method_6033(1000);
        player.method_5996(class_5134.field_23718).method_6192(1);
        return player;
    }

    /** The player right-clicks the ground at (x, 63, z) with the spawn egg (in hotbar slot 9); returns what hatched. */
    private static <T extends class_1297> T hatch(class_3222 player, class_1792 egg, int x, int z, Class<T> type) {
        // Index 8 is hotbar slot 9. Selecting it puts the egg in the main hand that interactBlock
        // uses.
        player.method_31548().field_7545 = 8;
        player.method_31548().method_5447(8, new class_1799(egg));
        player.interactBlock(class_1268.field_5808, new class_2338(x, 63, z));
        // The mob is found by the block x and z of its position. orElseThrow fails the test if
        // nothing hatched there.
        return ((class_3218) player.method_37908()).getEntities().stream().filter(type::isInstance).map(type::cast)
            .filter(e -> e.method_24515().method_10263() == x && e.method_24515().method_10260() == z).findFirst().orElseThrow();
    }

    /** The player deals a killing blow (invulnerability frames cleared first). */
    private static void kill(class_3222 player, net.minecraft.class_1309 boss) {
        // Clears invulnerability frames, since a blow landing inside them would be ignored.
        boss.field_6008 = 0;
        assertTrue(boss.method_5643(player.method_48923().method_48802(player), 100000f));
        assertFalse(boss.method_5805());
    }

    @Test
    void dragonKingTidalSummonLandsAndHisKeyOpensAVault() {
        MinecraftServer server = HostExample.startServer();
        class_3222 player = HostExample.join(server, "Steve");
        class_3218 world = server.method_30002();
        // After 62 ticks the Dragon King from the join's build is present.
        HostExample.tick(server, 62);
        DragonKingEntity dragon = all(world, DragonKingEntity.class).get(0);
        player.method_5996(class_5134.field_23716).method_6192(1000);
        player.method_6033(1000);
        player.method_14251(world, dragon.method_23317() + 3, dragon.method_23318(), dragon.method_23321(), 0, 0);

        // Below half health with a target, the tidal summon takes over: a pulse of 20 and slowness III on tick 20.
        dragon.method_6033(390);
        dragon.method_5980(player);
        HostExample.tick(server, 20);
        assertEquals(980, player.method_6032(), 0.01);
        assertEquals(2, player.getStatusEffect(class_1294.field_5909).getAmplifier());
        assertTrue(dragon.hasStatusEffect(class_1294.field_5924));

        // After the cast the player kills him and takes up the key he drops.
        HostExample.tick(server, 100);
        kill(player, dragon);
        class_1542 key = all(world, class_1542.class).stream().filter(i -> i.getStack().method_31574(ExampleMod.DRAGON_KING_KEY)).findFirst().orElseThrow();
        // The key goes into the selected slot. Its item entity is discarded so it cannot be picked
        // up again.
        player.method_31548().method_5447(player.method_31548().field_7545, key.getStack());
        key.method_31472();

        // The vault east of the hall: its gold door stands in the bedrock wall five blocks north of its chest.
        int doorX = dragon.method_24515().method_10263() + 12, doorZ = dragon.method_24515().method_10260() - 5;
        class_2338 door = world.getPlacedBlocks().keySet().stream()
            .filter(p -> p.method_10263() == doorX && p.method_10260() == doorZ && world.method_8320(p).method_27852(class_2246.field_10205))
            .min((a, b) -> a.method_10264() - b.method_10264()).orElseThrow().method_10084();
        assertTrue(world.method_8320(door.method_10069(1, 0, 0)).method_27852(class_2246.field_9987));
        player.interactBlock(class_1268.field_5808, door);
        // After use, the door column from one below to one above is air, and the key is used up.
        for (int dy = -1; dy <= 1; dy++) assertTrue(world.method_8320(door.method_10069(0, dy, 0)).method_26215());
        assertTrue(player.method_6047().method_7960());
    }

    @Test
    void akazaOpensWithCompassNeedleUnderHisBossBarAndMinionHitsWither() {
        MinecraftServer server = HostExample.startServer();
        class_3222 player = fighter(server, "Steve", 3000, 3000);
        class_3218 world = server.method_30002();
        AkazaEntity akaza = hatch(player, ExampleMod.AKAZA_SPAWN_EGG, 3003, 3000, AkazaEntity.class);
        AkazaMinionEntity minion = hatch(player, ExampleMod.AKAZA_MINION_SPAWN_EGG, 3000, 2999, AkazaMinionEntity.class);

        // Akaza's first skill with a target: compass needle, lasting buffs for the rest of the fight.
        akaza.method_5980(player);
        minion.method_5980(player);
        // One tick is enough for the first skill and for the minion's first blow.
        HostExample.tick(server, 1);
        assertEquals(2, akaza.getStatusEffect(class_1294.field_5913).getAmplifier());
        assertEquals(1, akaza.getStatusEffect(class_1294.field_5907).getAmplifier());
        // Over 90000 ticks, so it lasts the whole fight.
        assertTrue(akaza.getStatusEffect(class_1294.field_5904).getDuration() > 90000);

        // The minion's blow brings Wither II.
        assertEquals(1, player.getStatusEffect(class_1294.field_5920).getAmplifier());

        // The boss bar: the nearby player sees it, and it follows Akaza's health.
        assertEquals(1, player.getBossBars().size());
        akaza.method_6033(300);
        HostExample.tick(server, 1);
        // 300 health reads as 0.5, which means a max health of 600.
        assertEquals(0.5f, player.getBossBars().iterator().next().getPercent(), 0.01f);
    }

    @Test
    void akazaWindsUpHisDashAndEndStyleSlowedButStillWoundable() {
        MinecraftServer server = HostExample.startServer();
        class_3222 player = fighter(server, "Steve", 3000, 3000);
        AkazaEntity akaza = hatch(player, ExampleMod.AKAZA_SPAWN_EGG, 3007, 3000, AkazaEntity.class);
        akaza.method_5980(player);
        // Seven blocks off, the annihilation dash; then below 30% health and close by, the end style.
        for (int x : new int[] {3007, 3002}) {
            for (int i = 0; i < 400 && !akaza.isCharging(); i++) {
                // Held at x each tick to fix the distance: 7 blocks for the dash, then 2 blocks
                // for the end style.
                akaza.method_5808(x + 0.5, 64, 3000.5, 0, 0);
                HostExample.tick(server, 1);
            }
            // During the wind-up the amplifier is 4, level V.
            assertEquals(4, akaza.getStatusEffect(class_1294.field_5909).getAmplifier());
            float before = akaza.method_6032();
            akaza.field_6008 = 0;
            // Blows still hurt while he is charging.
            akaza.method_5643(player.method_48923().method_48802(player), 50f);
            assertTrue(akaza.method_6032() < before);
            for (int i = 0; i < 100 && akaza.isCharging(); i++) HostExample.tick(server, 1);
            // 100 health puts him below 30 % for the second round.
            akaza.method_6033(100);
        }
    }

    @Test
    void yanWangSummonsFiveWitherSkeletonsWithersOnHitAndOpensTheNetherOnDeath() {
        MinecraftServer server = HostExample.startServer();
        class_3222 player = fighter(server, "Steve", 3000, 3000);
        // Sixty blocks off, beyond the 50-block reach of the death reward.
        class_3222 far = fighter(server, "Alex", 3060, 3000);
        class_3218 world = server.method_30002();
        YanWangEntity yanWang = hatch(player, ExampleMod.YAN_WANG_SPAWN_EGG, 3002, 3000, YanWangEntity.class);

        // Below 70% health the underworld soldiers come: five at once, set on his player target.
        yanWang.method_6033(600);
        yanWang.method_5980(player);
        for (int i = 0; i < 2000 && all(world, class_1639.class).isEmpty(); i++) HostExample.tick(server, 1);
        List<class_1639> skeletons = all(world, class_1639.class);
        assertEquals(5, skeletons.size());
        // Each of the five soldiers has 80 health and targets the player.
        assertTrue(skeletons.stream().allMatch(s -> s.method_5968() == player && s.method_6032() == 80));

        // His own blows bring Wither and mining fatigue.
        for (int i = 0; i < 200 && !player.hasStatusEffect(class_1294.field_5901); i++) HostExample.tick(server, 1);
        assertEquals(1, player.getStatusEffect(class_1294.field_5901).getAmplifier());
        assertTrue(player.hasStatusEffect(class_1294.field_5920));

        // His death: a nether star, the Nether opened for players within 50 blocks only.
        kill(player, yanWang);
        assertTrue(drops(world).stream().anyMatch(s -> s.method_31574(class_1802.field_8137)));
        assertTrue(player.method_5752().contains("defeated_yan_wang"));
        assertFalse(far.method_5752().contains("defeated_yan_wang"));
    }

    @Test
    void nightmareManBlinksStaresAndOnDeathGivesThePassOnce() {
        MinecraftServer server = HostExample.startServer();
        class_3222 player = fighter(server, "Steve", 3000, 3000);
        class_3218 world = server.method_30002();
        NightmareManEntity nightmare = hatch(player, ExampleMod.NIGHTMARE_MAN_SPAWN_EGG, 3000, 3050, NightmareManEntity.class);
        nightmare.method_5980(player);

        // Blink on tick 80, when it has walked to some 18 blocks off: 3.5 blocks behind the player (who faces +z), who is blinded.
        HostExample.tick(server, 80);
        // The player stands at z 3000 facing +z, so 3.5 blocks behind is z 2996.5.
        assertEquals(3000.0, nightmare.method_23317(), 0.5);
        assertEquals(2996.5, nightmare.method_23321(), 0.5);
        assertTrue(player.hasStatusEffect(class_1294.field_5919));
        // Stare on tick 150: darkness, slowness II, weakness, told on the action bar.
        HostExample.tick(server, 70);
        assertEquals(1, player.getStatusEffect(class_1294.field_5909).getAmplifier());
        assertTrue(player.hasStatusEffect(class_1294.field_38092) && player.hasStatusEffect(class_1294.field_5911));
        assertTrue(player.getMessages().stream().anyMatch(m -> m.actionBar() && m.text().getString().contains("噩梦凝视")));
        // Enrage at half health (of 1024: the game caps max health there).
        nightmare.method_6033(nightmare.method_6063() / 2);
        HostExample.tick(server, 1);
        // Over 11000 ticks.
        assertTrue(nightmare.getStatusEffect(class_1294.field_5904).getDuration() > 11000);

        // Death by the player: the tag, the pass and the heart.
        kill(player, nightmare);
        assertTrue(player.method_5752().contains("nightmare_man_defeated"));
        assertTrue(drops(world).stream().anyMatch(s -> s.method_31574(ExampleMod.NIGHTMARE_HEART)));
        // A second Nightmare Man killed: no second pass.
        kill(player, hatch(player, ExampleMod.NIGHTMARE_MAN_SPAWN_EGG, 3010, 3010, NightmareManEntity.class));
        int passes = 0;
        // Counts across every slot and stack, so a second pass in any slot would raise the total.
        for (int i = 0; i < player.method_31548().method_5439(); i++)
            if (player.method_31548().method_5438(i).method_31574(ExampleMod.NEW_CONTINENT_PASS)) passes += player.method_31548().method_5438(i).getCount();
        assertEquals(1, passes);
    }
}
