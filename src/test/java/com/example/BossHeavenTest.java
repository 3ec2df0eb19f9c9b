/*
 * Runs the four heaven bosses on a fresh server per test and judges them by their effects: health,
 * status effects, chat and action-bar lines counted through Play, drops, tags and which entities
 * exist in which world. Every test first calls start, which sets the shared server and player
 * fields that tickUntil and clickScreenButton use. Most bosses are made through spawn, but the
 * Jade Emperor and the End's Wukong are found in places built by joining or by the End key. Time
 * moves only through HostExample.tick, so each wait states how many ticks a behaviour may take.
 */
package com.example;

import static com.example.Play.all;
import static com.example.Play.drops;
import static com.example.Play.key;
import static com.example.Play.timesTold;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import net.fabricmc.loader.HostExample;
import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1493;
import net.minecraft.class_1538;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_364;
import net.minecraft.class_3730;
import net.minecraft.class_4185;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

/** Jobs B1 to B4: Wukong, Erlang Shen, the Jade Emperor and Ru Lai, run by the stand-in's goal selectors. */
class BossHeavenTest {
    /**
     * Set by start; tickUntil and clickScreenButton tick this server, so they only work after
     * start.
     */
    private MinecraftServer server;
    /**
     * Given 1024 health by start, so boss damage reads as exact differences, such as 1024 - 30
     * after Erlang's laser.
     */
    private class_3222 player;

    /** A fresh server; the player joins (the story builds heaven), is moved to (x, y, z) of the overworld and made sturdy (1024 health, no knockback). */
    private class_3218 start(double x, double y, double z) {
        server = HostExample.startServer();
        player = HostExample.join(server, "Steve");
        player.method_14251(server.method_30002(), x, y, z, 0, 0);
        player.method_5996(class_5134.field_23716).method_6192(1024.0);
        // Health is set only after the max is raised, since the game clamps health to the max; the
        // other order would leave it at the old max.
        player.method_6033(1024.0F);
        player.method_5996(class_5134.field_23718).method_6192(1.0);
        return (class_3218) player.method_37908();
    }

    /** Creates, initialises and adds a mob as the mod's generators do. */
    private static <T extends class_1308> T spawn(class_1299<T> type, class_3218 world, double x, double y, double z) {
        T mob = type.method_5883(world);
        mob.method_5808(x, y, z, 0, 0);
        // Initialisation runs before the mob is added, so whatever it sets up is in place on the
        // first tick.
        mob.method_5943(world, world.method_8404(mob.method_24515()), class_3730.field_16474, null, null);
        world.method_8649(mob);
        return mob;
    }

    private void tickUntil(BooleanSupplier done, int max, String what) {
        // Stops as soon as the condition holds: with max 60 and a condition met after 12 ticks,
        // only 12 ticks run.
        for (int i = 0; i < max && !done.getAsBoolean(); i++) HostExample.tick(server, 1);
        // Checked again after the loop, so a condition still unmet after max ticks fails with the
        // label.
        assertTrue(done.getAsBoolean(), what);
    }

    /** H pressed near the boss: the client opens its screen; the button at the index is clicked and handled on the server. */
    private void clickScreenButton(Class<?> screen, int index) {
        class_310 client = class_310.method_1551();
        // The key press is only acted on by the following tick, which opens the boss's screen.
        key("key.enso.interact").press();
        HostExample.tick(server, 1);
        assertInstanceOf(screen, client.currentScreen);
        // Buttons are chosen by position among the screen's children, so reordering its widgets
        // changes what each index below means.
        class_364 button = client.currentScreen.children().get(index);
        ((class_4185) button).onPress();
        // The press must close the screen; the next tick lets the server handle it.
        assertNull(client.currentScreen);
        HostExample.tick(server, 1);
    }

    // ---------- B1 Wukong ----------

    @Test
    void wukongSinksSitsEntersOncePerWorldAndThenFollowsTheNearestPlayer() {
        // Wukong starts ten blocks east and four above the player's floor at y 64, so sinking and
        // landing can be seen.
        class_3218 world = start(-1000.5, 64, 0.5);
        QiTianDaShengEntity wukong = spawn(ExampleMod.QI_TIAN_DA_SHENG, world, -990.5, 68, 0.5);
        HostExample.tick(server, 5);
        assertTrue(wukong.method_23318() < 68 && !wukong.hasEntered(), "sinks");

        player.method_31548().method_5447(0, new class_1799(ExampleMod.QI_TIAN_DA_SHENG_SPAWN_EGG));
        player.interactBlock(class_1268.field_5808, new class_2338(-995, 63, 5));
        // Using the egg while a Wukong exists must leave the count at one.
        assertEquals(1, world.method_18198(ExampleMod.QI_TIAN_DA_SHENG, e -> true).size(), "one Wukong per world");

        // The sit timer turns positive on landing, at exactly y 64.
        tickUntil(() -> wukong.getSitTimer() > 0, 60, "sits on landing");
        assertEquals(64.0, wukong.method_23318(), 1e-6);
        tickUntil(wukong::hasEntered, 70, "enters");
        assertEquals(0, wukong.getSitTimer());
        HostExample.tick(server, 60);
        assertTrue(wukong.distanceTo(player) < 4.0, "follows the player: " + wukong.distanceTo(player));
    }

    @Test
    void wukongScreenTalksTradesAGoldenAppleAndStartsAFight() {
        class_3218 world = start(-1000.5, 64, 0.5);
        QiTianDaShengEntity wukong = spawn(ExampleMod.QI_TIAN_DA_SHENG, world, -998.5, 64, 0.5);

        // Button 0 talks, button 1 starts a fight and button 2 trades, as the assertions below
        // show.
        clickScreenButton(InteractionScreen.class, 0);
        assertEquals(1, timesTold(player, "美猴王齐天大圣孙悟空"));
        assertEquals(1, timesTold(player, "谈经论道"));

        clickScreenButton(InteractionScreen.class, 2);
        assertEquals(1, timesTold(player, "没带金苹果"));
        assertTrue(drops(world).isEmpty());

        // With two golden apples in slot 3, a trade takes one, leaving 1, and drops one of four
        // items.
        player.method_31548().method_5447(3, new class_1799(class_1802.field_8463, 2));
        clickScreenButton(InteractionScreen.class, 2);
        assertEquals(1, player.method_31548().method_5438(3).getCount(), "one golden apple taken");
        List<class_1799> drops = drops(world);
        assertEquals(1, drops.size());
        assertTrue(List.of(class_1802.field_8477, class_1802.field_22020, class_1802.field_8687, class_1802.field_8137).contains(drops.get(0).method_7909()));

        clickScreenButton(InteractionScreen.class, 1);
        assertTrue(wukong.isInCombat());
        assertSame(player, wukong.method_5968());
    }

    @Test
    void wukongCombosEveryThirdHitAndAKillRaisesItsStaffKills() {
        class_3218 world = start(-1000.5, 64, 0.5);
        QiTianDaShengEntity wukong = spawn(ExampleMod.QI_TIAN_DA_SHENG, world, -998.5, 64, 0.5);
        wukong.method_5980(player);
        tickUntil(() -> timesTold(player, "看俺老孙第三棒") > 0, 200, "the third hit is a combo");
        // 1024 - 70 - 70 - 210 = 674: two plain hits of 70, then a third worth three.
        assertEquals(1024.0F - 70 - 70 - 3 * 70, player.method_6032(), 1e-3);
        assertEquals(4, player.getStatusEffect(class_1294.field_5909).getAmplifier());
        assertTrue(player.hasStatusEffect(class_1294.field_5919));

        // A wolf one block off becomes the target, so a kill can be counted.
        class_1493 wolf = spawn(class_1299.field_6055, world, -999.5, 64, 1.5);
        wukong.method_5980(wolf);
        tickUntil(() -> !wolf.method_5805(), 60, "the wolf is killed");
        // The count lives in the Kills tag of the item in Wukong's main hand.
        assertEquals(1, wukong.method_6047().method_7969().method_10550("Kills"));
        assertEquals(55.0, wukong.method_5996(class_5134.field_23721).method_6201());
    }

    @Test
    void wukongFleesToTheEndAtHalfHealth() {
        class_3218 world = start(-1000.5, 64, 0.5);
        QiTianDaShengEntity wukong = spawn(ExampleMod.QI_TIAN_DA_SHENG, world, -998.5, 64, 0.5);
        // 600 damage leaves at most 400, half of the 800 the fled copy has; the flight happens on
        // the next tick.
        wukong.method_5643(wukong.method_48923().method_48802(player), 600.0F);
        assertTrue(wukong.method_6032() <= 400.0F && wukong.isInCombat());
        HostExample.tick(server, 1);
        class_3218 end = server.method_3847(class_1937.field_25181);
        // Fleeing makes a new entity in the End rather than moving this one, so it is found by its
        // fled flag.
        QiTianDaShengEntity fled = end.method_18198(ExampleMod.QI_TIAN_DA_SHENG, QiTianDaShengEntity::hasFled).get(0);
        assertTrue(fled != wukong && wukong.method_31481() && !world.getEntities().contains(wukong));
        assertEquals(800.0F, fled.method_6032());
        assertTrue(fled.hasFled() && !fled.isInCombat() && fled.method_5968() == null);
        // The copy arrives at x 100, z 0 at full 800 health, with no target and out of combat.
        assertEquals(100.0, fled.method_23317());
        assertEquals(0.0, fled.method_23321());
        assertEquals(1, timesTold(player, "逃往了末地"));
    }

    @Test
    void wukongInTheEndSplitsInTwoHoldsAtTwentyAndDiesIntoAPortal() {
        start(-1000.5, 64, 0.5);
        player.method_31548().method_5447(0, new class_1799(ExampleMod.END_PALACE_KEY));
        // The key moves the player to the End, where the original Wukong is told from clones by
        // isClone.
        player.interactItem(class_1268.field_5808);
        class_3218 end = server.method_3847(class_1937.field_25181);
        assertSame(end, player.method_37908());
        QiTianDaShengEntity wukong = end.method_18198(ExampleMod.QI_TIAN_DA_SHENG, e -> !e.isClone()).get(0);

        // Within 320 ticks exactly two clones come, while the original keeps the player as target.
        tickUntil(() -> !end.method_18198(ExampleMod.QI_TIAN_DA_SHENG, QiTianDaShengEntity::isClone).isEmpty(), 320, "clones come");
        List<? extends QiTianDaShengEntity> clones = end.method_18198(ExampleMod.QI_TIAN_DA_SHENG, QiTianDaShengEntity::isClone);
        assertEquals(2, clones.size());
        assertSame(player, wukong.method_5968());

        // The first 2000 blow is refused and leaves exactly 20 health with a message; the second
        // is accepted and kills.
        assertFalse(wukong.method_5643(wukong.method_48923().method_48802(player), 2000.0F));
        assertEquals(20.0F, wukong.method_6032());
        assertEquals(1, timesTold(player, "你还没有资格赢"));

        assertTrue(wukong.method_5643(wukong.method_48923().method_48802(player), 2000.0F));
        // The death tags the killer, drops a staff fragment and removes both clones.
        assertTrue(player.method_5752().contains("wukong_boss_defeated"));
        assertTrue(drops(end).stream().anyMatch(s -> s.method_7909() == ExampleMod.JIN_GU_BANG_FRAGMENT));
        assertTrue(clones.stream().allMatch(class_1297::method_31481));
        // Taken from the dead boss's last position: one block up and five toward +z must hold that
        // block's default state.
        class_2338 gate = new class_2338((int) wukong.method_23317(), (int) wukong.method_23318() + 1, (int) wukong.method_23321() + 5);
        assertSame(class_2246.field_10613.method_9564(), end.method_8320(gate));
    }

    // ---------- B2 Erlang Shen ----------

    @Test
    void erlangLasersATargetTwentyBlocksOff() {
        class_3218 world = start(3020.5, 64, 0.5);
        ErlangShenEntity erlang = spawn(ExampleMod.ERLANG_SHEN, world, 3000.5, 64, 0.5);
        erlang.method_5980(player);
        HostExample.tick(server, 2);
        assertTrue(erlang.hasBeamTarget(), "aims the beam");
        tickUntil(() -> player.method_6032() < 1024.0F, 200, "the laser lands");
        // The laser takes exactly 30 and sets the player on fire; Erlang's target is then cleared.
        assertEquals(1024.0F - 30.0F, player.method_6032(), 1e-3);
        assertTrue(player.isOnFire());
        assertNull(erlang.method_5968());
    }

    @Test
    void erlangBelowSixtyPercentSummonsFiveDogsAndDropsHisBlade() {
        class_3218 world = start(3004.5, 64, 0.5);
        ErlangShenEntity erlang = spawn(ExampleMod.ERLANG_SHEN, world, 3000.5, 64, 0.5);
        HostExample.tick(server, 5);
        erlang.method_5643(erlang.method_48923().method_48802(player), 500.0F);
        // 480 is sixty percent of 800; a 500 blow puts health under it.
        assertTrue(erlang.method_6032() < 480.0F);
        // Up to 600 ticks for the dogs; exactly five come, each with 60 max health and angry at
        // the player's id.
        tickUntil(() -> !all(world, class_1493.class).isEmpty(), 600, "dogs come");
        List<class_1493> dogs = all(world, class_1493.class);
        assertEquals(5, dogs.size());
        for (class_1493 dog : dogs) {
            assertEquals(60.0F, dog.method_6063());
            assertEquals(player.method_5667(), dog.getAngryAt());
        }
        tickUntil(() -> dogs.stream().allMatch(d -> d.method_5968() == player), 100, "the dogs go for the player");

        // Clears invulnerability frames so this blow, soon after the first, is not ignored.
        erlang.field_6008 = 0;
        erlang.method_5643(erlang.method_48923().method_48802(player), 5000.0F);
        List<class_1799> drops = drops(world);
        assertEquals(1, drops.size());
        assertSame(ExampleMod.SAN_JIAN_LIANG_REN_DAO, drops.get(0).method_7909());
    }

    @Test
    void erlangTakesTheOwnTamedWolfForHisBladeElseGivesAHint() {
        class_3218 world = start(3003.5, 64, 0.5);
        spawn(ExampleMod.ERLANG_SHEN, world, 3000.5, 64, 0.5);
        // With no tamed wolf, button 0 only gives a hint.
        clickScreenButton(ErlangInteractionScreen.class, 0);
        assertEquals(1, timesTold(player, "哮天犬走失了"));

        class_1493 wolf = spawn(class_1299.field_6055, world, 3006.5, 64, 3.5);
        // Owned by the player, this wolf is what the trade removes to hand over the blade.
        wolf.setOwner(player);
        clickScreenButton(ErlangInteractionScreen.class, 0);
        assertTrue(wolf.method_31481(), "the wolf is taken");
        assertTrue(player.method_31548().method_7379(new class_1799(ExampleMod.SAN_JIAN_LIANG_REN_DAO)));
        assertEquals(1, timesTold(player, "三尖两刃刀"));
    }

    // ---------- B3 Jade Emperor ----------

    @Test
    void jadeEmperorSitsOnHisThroneUntilHitAndAfterTwoHitsRainsWeaponsAndBedrockOnHisTarget() {
        class_3218 world = start(3.5, 151, 13.5); // on the throne hall floor, 14 below the roof
        // Not spawned: the Emperor is found among what joining built.
        JadeEmperorEntity emperor = all(world, JadeEmperorEntity.class).get(0);
        HostExample.tick(server, 40);
        // After 40 ticks he rides a throne and holds z 0.5.
        assertInstanceOf(ThroneEntity.class, emperor.method_5854());
        assertEquals(0.5, emperor.method_23321(), 1e-6, "seated, it does not move");
        player.attack(emperor);
        // One hit stands him up and targets the attacker, yet ten ticks later nothing is cast; the
        // second hit starts casting within three ticks.
        assertFalse(emperor.isSitting() || emperor.method_5854() != null, "a hit stands him up");
        assertSame(player, emperor.method_5968());
        HostExample.tick(server, 10);
        assertFalse(emperor.isCasting(), "one hit casts nothing");
        player.attack(emperor);
        tickUntil(emperor::isCasting, 3, "the second hit starts the weapon rain");

        EnumSet<FallingWeaponEntity.Phase> phases = EnumSet.noneOf(FallingWeaponEntity.Phase.class);
        Set<FallingBedrockEntity> bedrock = new HashSet<>();
        int strikes = 0;
        for (int i = 0; i < 300; i++) {
            // Weapons attacking before the tick are noted so a strike can be credited after it.
            List<FallingWeaponEntity> attacking = all(world, FallingWeaponEntity.class).stream().filter(w -> w.getPhase() == FallingWeaponEntity.Phase.ATTACKING).toList();
            float health = player.method_6032();
            HostExample.tick(server, 1);
            // A strike counts only when the player lost health this tick and a noted weapon was
            // removed in it.
            if (player.method_6032() < health) strikes += (int) attacking.stream().filter(class_1297::method_31481).count();
            all(world, FallingWeaponEntity.class).forEach(w -> phases.add(w.getPhase()));
            for (FallingBedrockEntity b : all(world, FallingBedrockEntity.class)) {
                // Each bedrock is checked once, when first seen: 12 above the player and within 5
                // blocks on x and z.
                if (bedrock.add(b)) {
                    assertEquals(player.method_23318() + 12, b.method_23318(), 1e-6, "bedrock falls from above the target");
                    assertTrue(Math.abs(b.method_23317() - player.method_23317()) <= 5 && Math.abs(b.method_23321() - player.method_23321()) <= 5);
                }
            }
        }
        assertEquals(EnumSet.allOf(FallingWeaponEntity.Phase.class), phases);
        assertTrue(strikes > 0, "weapons strike the target");
        assertFalse(bedrock.isEmpty());
        // 165 is the roof, the floor at 151 plus 14, so landed bedrock stays inside the hall.
        assertTrue(bedrock.stream().allMatch(b -> b.hasLanded() && b.method_23318() < 165), "bedrock lands in the hall, under its roof");
    }

    // ---------- B4 Ru Lai ----------

    @Test
    void ruLaiRevivesOnceInPhaseTwoAndHisSecondDeathDropsWanJianGuiZong() {
        class_3218 world = start(5000.5, 64, 12.5);
        RuLaiFoZuEntity buddha = spawn(ExampleMod.RULAI_FOZU, world, 5000.5, 64, 0.5);
        HostExample.tick(server, 2);
        // The first killing blow returns true yet he lives, at 150 of 150 health, with a message
        // and a phase-two action-bar line.
        assertTrue(buddha.method_5643(buddha.method_48923().method_48802(player), 5000.0F));
        assertTrue(buddha.method_5805(), "revived");
        assertEquals(150.0F, buddha.method_6063());
        assertEquals(150.0F, buddha.method_6032());
        assertEquals(1, timesTold(player, "涅槃重生"));
        assertTrue(player.getMessages().stream().anyMatch(m -> m.actionBar() && m.text().getString().contains("第二阶段")));
        HostExample.tick(server, 30);
        assertTrue(buddha.method_5805() && !buddha.method_31481());
        assertTrue(drops(world).isEmpty());

        // Saved and loaded again, as on a reload: the revive stays spent.
        RuLaiFoZuEntity reloaded = ExampleMod.RULAI_FOZU.method_5883(world);
        // Written to NBT and read into a fresh entity placed at the same spot; the old one is
        // discarded before the new one is added, so one Ru Lai remains.
        reloaded.readNbt(buddha.writeNbt(new class_2487()));
        reloaded.method_5808(buddha.method_23317(), buddha.method_23318(), buddha.method_23321(), 0, 0);
        buddha.method_31472();
        world.method_8649(reloaded);
        buddha = reloaded;

        // With frames cleared the blow now kills, dropping only one item and telling the defeat.
        buddha.field_6008 = 0;
        assertTrue(buddha.method_5643(buddha.method_48923().method_48802(player), 5000.0F));
        assertFalse(buddha.method_5805());
        assertEquals(List.of(ExampleMod.WAN_JIAN_GUI_ZONG), drops(world).stream().map(class_1799::method_7909).toList());
        assertEquals(1, timesTold(player, "如来佛祖已被击败"));
        HostExample.tick(server, 21);
        assertTrue(buddha.method_31481());
    }

    @Test
    void ruLaiSkillsLandOnHisTarget() {
        class_3218 world = start(5000.5, 64, 10.5);
        RuLaiFoZuEntity buddha = spawn(ExampleMod.RULAI_FOZU, world, 5000.5, 64, 0.5);
        HostExample.tick(server, 2);
        // This blow spends the revive; health 30 then sits below every skill threshold.
        buddha.method_5643(buddha.method_48923().method_48802(player), 5000.0F);
        buddha.method_6033(30.0F);

        // Phase two at 30 health (below every threshold); each tick notes the skills whose effect reached the player.
        Set<String> landed = new HashSet<>();
        for (int i = 0; i < 3000 && landed.size() < 5; i++) {
            // Messages from before the tick are skipped, so only this tick's action-bar lines are
            // read.
            int seen = player.getMessages().size();
            float health = player.method_6032();
            HostExample.tick(server, 1);
            List<String> titles = player.getMessages().subList(seen, player.getMessages().size()).stream().filter(class_1657.Message::actionBar).map(m -> m.text().getString()).toList();
            if (titles.stream().anyMatch(t -> t.contains("金钟罩"))) {
                float before = buddha.method_6032();
                // During the bell a 10 blow with frames cleared must be refused and leave health
                // unchanged.
                buddha.field_6008 = 0;
                assertFalse(buddha.method_5643(buddha.method_48923().method_48802(player), 10.0F), "the golden bell takes no damage");
                assertEquals(before, buddha.method_6032());
                landed.add("bell");
            }
            // The decree counts when a class_1538 entity exists and the player lost health this
            // tick.
            if (!all(world, class_1538.class).isEmpty() && player.method_6032() < health) landed.add("decree");
            if (player.hasStatusEffect(class_1294.field_5902)) landed.add("wan fo chao zong");
            // Only blindness with 39 or 40 ticks left counts as radiance.
            if (player.hasStatusEffect(class_1294.field_5919) && player.getStatusEffect(class_1294.field_5919).getDuration() >= 39
                    && player.getStatusEffect(class_1294.field_5919).getDuration() <= 40) landed.add("radiance");
            // The mountain counts once a bedrock has landed and the player has slowness at
            // amplifier 127.
            if (all(world, FallingBedrockEntity.class).stream().anyMatch(FallingBedrockEntity::hasLanded) && player.getStatusEffect(class_1294.field_5909) != null
                    && player.getStatusEffect(class_1294.field_5909).getAmplifier() == 127) landed.add("five-finger mountain");
            player.method_6033(player.method_6063()); // the player is kept alive
            // Reset only while no bedrock exists, so a falling mountain can still land on the
            // player; under 6 blocks off or away from y 64 triggers it.
            if ((buddha.distanceTo(player) < 6 || player.method_23318() != 64) && all(world, FallingBedrockEntity.class).isEmpty()) {
                // the player gets back on their feet, 12 blocks off
                player.method_14251(world, buddha.method_23317(), 64, buddha.method_23321() + 12, 0, 0);
                // Velocity is zeroed so leftover motion does not carry the player off after the
                // move.
                player.method_18800(0, 0, 0);
            }
            // Math.min keeps Ru Lai at 30 or lower, so healing never lifts him over a threshold.
            buddha.method_6033(Math.min(buddha.method_6032(), 30.0F));
        }
        assertEquals(Set.of("bell", "decree", "wan fo chao zong", "radiance", "five-finger mountain"), landed);
    }
}
