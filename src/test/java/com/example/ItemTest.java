/*
 * Drives the mod's items through the calls the game itself makes: using the held item, attacking,
 * right-clicking a block and pressing client keys. Each test gets a new server with one joined
 * player moved to (1000.5, 64, 1000.5). Play's helpers put stacks in the selected slot, look up
 * key bindings and search the player's messages. The local spawn places mobs at offsets from the
 * player and gives each the same number as both its class_5134.field_23716 base and its
 * method_6033 value. Results are read back from entity state, stack NBT, command tags, attributes,
 * status effects and messages.
 */
package com.example;

import static com.example.Play.all;
import static com.example.Play.hold;
import static com.example.Play.key;
import static com.example.Play.told;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.fabricmc.loader.HostExample;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1826;
import net.minecraft.class_1829;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Items I1 to I9: used, swung and keyed as the game does, on a player standing on open ground. */
class ItemTest {
    /**
     * All three are set again by start before every test, so nothing carries over from one test to
     * the next.
     */
    private MinecraftServer server;
    private class_3218 world;
    private class_3222 player;

    @BeforeEach
    void start() {
        server = HostExample.startServer();
        player = HostExample.join(server, "Steve");
        world = server.method_30002();
        // The move comes before any spawn because spawn offsets each mob from the player's current
        // x and z.
        player.method_14251(world, 1000.5, 64, 1000.5, 0, 0);
    }

    /**
     * Every use in this file goes through field_5808. Tests compare the class_1269 it returns with
     * field_5812 when the item acts and with field_5814 when it refuses.
     */
    private class_1269 use() { return player.interactItem(class_1268.field_5808); }

    /**
     * One copy is enough. The manuals test expects the slot to be empty after a learn, and the
     * twice-learned test expects a refused second copy to stay in the slot.
     */
    private void learn(class_1792 manual) { hold(player, manual, 1); use(); }

    /**
     * The mob is placed at the player's x + dx and z + dz at y 64, facing yaw 0 and pitch 0. The
     * attribute base is set before method_6033, both to the same health, and only then is the mob
     * added to the world.
     */
    private <T extends class_1309> T spawn(class_1299<T> type, double dx, double dz, float health) {
        T mob = type.method_5883(world);
        mob.method_5808(player.method_23317() + dx, 64, player.method_23321() + dz, 0, 0);
        mob.method_5996(class_5134.field_23716).method_6192(health);
        mob.method_6033(health);
        world.method_8649(mob);
        return mob;
    }

    /** A key press on the client: handled on the next client tick, run by the server on the tick after. */
    private void press(String key) {
        key(key).press();
        // Every key test makes its assertions straight after press returns, so both ticks have to
        // pass here.
        HostExample.tick(server, 2);
    }

    @Test
    void jinGuBandsNearWukongThenCastsOnIt() {
        QiTianDaShengEntity wukong = spawn(ExampleMod.QI_TIAN_DA_SHENG, 1, 0, 800);
        hold(player, ExampleMod.JIN_GU, 1);
        // The first use only bands the Wukong one block away and sends the hint. It leaves the
        // item off cooldown, so the cast on the next line can follow at once.
        assertEquals(class_1269.field_5812, use());
        assertTrue(wukong.hasJinGu());
        assertTrue(told(player, "再次右键即可念紧箍咒"));
        assertFalse(player.method_7357().isCoolingDown(ExampleMod.JIN_GU));

        assertEquals(class_1269.field_5812, use());
        // The cast has to take more than 50 off the 800 set at spawn. The cooldown only starts on
        // this second use.
        assertTrue(wukong.method_6032() < 800 - 50);
        assertEquals(4, wukong.getStatusEffect(class_1294.field_5909).getAmplifier());
        assertTrue(wukong.hasStatusEffect(class_1294.field_5911) && wukong.hasStatusEffect(class_1294.field_5916));
        assertTrue(told(player, "紧箍咒！"));
        assertTrue(player.method_7357().isCoolingDown(ExampleMod.JIN_GU));
    }

    @Test
    void jinGuWithNoWukongNearIsRefused() {
        hold(player, ExampleMod.JIN_GU, 1);
        // Nothing is spawned, so there is nothing to band. The refusal returns field_5814 and puts
        // no cooldown on the item.
        assertEquals(class_1269.field_5814, use());
        assertTrue(told(player, "附近没有齐天大圣"));
        assertFalse(player.method_7357().isCoolingDown(ExampleMod.JIN_GU));
    }

    @Test
    void fullStaffAtSizeFiveBurnsStrikesAndShakesTheGround() {
        class_1799 staff = hold(player, ExampleMod.FULL_JIN_GU_BANG, 1);
        // Size 5 and 10 kills are written straight into the stack's NBT, so no key presses or
        // earlier kills are needed.
        staff.method_7948().method_10569("JinguSize", 5);
        staff.method_7948().method_10569("Kills", 10);
        class_1309 target = spawn(class_1299.field_6055, 0, 2, 20);
        class_1309 bystander = spawn(class_1299.field_6076, -3, 0, 20);

        player.attack(target);
        assertFalse(target.method_5805());
        // The kill raises the counter from 10 to 11, and that new count feeds the sturdy mob's
        // bonus below.
        assertEquals(11, staff.method_7969().method_10550("Kills"));
        assertTrue(target.isOnFire());
        assertTrue(target.method_18798().field_1351 > 1.5 && target.method_18798().field_1350 > 3);
        // Four class_1538 entities come from this single hit.
        assertEquals(4, all(world, class_1538.class).size());
        // The bystander 3 blocks west starts at 20 and is left with 5, so the ground shock dealt
        // 15. It also carries field_5909 at amplifier 2.
        assertEquals(5, bystander.method_6032(), 0.01);
        assertEquals(2, bystander.getStatusEffect(class_1294.field_5909).getAmplifier());
        class_1309 sturdy = spawn(class_1299.field_6077, 2, 0, 500);
        player.attack(sturdy);
        // 500 - 56 - 5.5 = 438.5. The 5.5 is 0.5 for each of the 11 kills.
        assertEquals(500 - 56 - 5.5f, sturdy.method_6032(), 0.01, "the swing and the bonus of 11 kills");
    }

    @Test
    void pKeyGrowsTheFullStaffToFive() {
        class_1799 staff = hold(player, ExampleMod.FULL_JIN_GU_BANG, 1);
        press("key.enso.jingu_enlarge");
        // A new stack has no JinguSize tag, yet the first press makes it 4. The press after that
        // makes it 5, and each step sends its own unlock message.
        assertEquals(4, staff.method_7969().method_10550("JinguSize"));
        assertTrue(told(player, "解锁: 爆裂击退"));
        press("key.enso.jingu_enlarge");
        assertEquals(5, staff.method_7969().method_10550("JinguSize"));
        assertTrue(told(player, "解锁: 地震冲击波"));
        press("key.enso.jingu_enlarge");
        // A third press leaves the size at 5 and only sends a refusal, so 5 is the cap.
        assertEquals(5, staff.method_7969().method_10550("JinguSize"));
        assertTrue(told(player, "金箍棒已经是最大了"));
    }

    @Test
    void swordsHitWithEffectsAndDragonKingWeaponIsASword() {
        hold(player, ExampleMod.SAN_JIAN_LIANG_REN_DAO, 1);
        class_1309 target = spawn(class_1299.field_6076, 0, 2, 200);
        player.attack(target);
        assertTrue(target.method_6032() < 200);
        assertTrue(target.hasStatusEffect(class_1294.field_5912));
        assertEquals(2, target.getStatusEffect(class_1294.field_5909).getAmplifier());

        // The dragon king weapon is only checked for its type, class_1829. No hit is made with it.
        assertInstanceOf(class_1829.class, ExampleMod.DRAGON_KING_WEAPON);
    }

    @Test
    void manualsTeachTheirTechniquesAndAreUsedUp() {
        learn(ExampleMod.GONG_FA);
        learn(ExampleMod.XUAN_WU_GONG_FA);
        learn(ExampleMod.WAN_JIAN_GUI_ZONG);
        learn(ExampleMod.TAOTIE_GONG_FA);
        assertTrue(player.method_5752().containsAll(List.of("learned_gongfa", "learned_xuanwu", "learned_wanjian", "learned_taotie",
                "cultivation:gongfa:1", "cultivation:xuanwu:1", "cultivation:wanjian:1", "cultivation:taotie:1")));
        // The three learns add 100, 60 and 200 to a base of 20, giving 380.
        assertEquals(20 + 100 + 60 + 200, player.method_6063(), 0.01);
        // Current equals the new maximum, so learning also fills the player up.
        assertEquals(player.method_6063(), player.method_6032(), 0.01);
        // 1 + 20 + 15 = 36 is expected for field_23721 once all four techniques are learned.
        assertEquals(1 + 20 + 15, player.method_26825(class_5134.field_23721), 0.01);
        assertEquals(20, player.method_26825(class_5134.field_23724), 0.01);
        assertEquals(15, player.method_26825(class_5134.field_23725), 0.01);
        assertEquals(1, player.method_26825(class_5134.field_23718), 0.01);
        assertEquals(4, player.getStatusEffect(class_1294.field_5924).getAmplifier());
        assertTrue(player.hasStatusEffect(class_1294.field_5923) && player.hasStatusEffect(class_1294.field_5910));
        // All four manuals are consumed, so after the last learn the selected slot is empty.
        assertTrue(player.method_6047().method_7960());
    }

    @Test
    void gongFaLearnedTwiceIsRefusedAndKept() {
        learn(ExampleMod.GONG_FA);
        class_1799 second = hold(player, ExampleMod.GONG_FA, 1);
        // A technique that is already known is refused with field_5814, and the manual is not
        // consumed.
        assertEquals(class_1269.field_5814, use());
        assertTrue(told(player, "你已经领悟了混元太极诀"));
        assertEquals(1, second.getCount());
        // 120 = 20 + 100. This shows that the one GONG_FA learn is what adds the 100 and that the
        // refused copy adds nothing.
        assertEquals(120, player.method_6063(), 0.01);
    }

    @Test
    void kKeyStrikesHostilesThenCoolsDown() {
        learn(ExampleMod.GONG_FA);
        class_1309 mob = spawn(class_1299.field_6076, 5, 0, 200);
        press("key.enso.skill");
        // The mob 5 blocks away goes from 200 to 120, so one strike deals 80.
        assertEquals(120, mob.method_6032(), 0.01);
        assertEquals(4, mob.getStatusEffect(class_1294.field_5909).getAmplifier());
        assertTrue(told(player, "九天神雷命中 1 个目标"));
        press("key.enso.skill");
        assertTrue(told(player, "九天神雷冷却中"));
        // The cooldown press is refused and deals nothing more, so the value stays at 120.
        assertEquals(120, mob.method_6032(), 0.01);
    }

    @Test
    void mKeyCirclesTwentySwordsThatHomeAndHit() {
        learn(ExampleMod.WAN_JIAN_GUI_ZONG);
        class_1309 mob = spawn(class_1299.field_6076, 6, 0, 30);
        press("key.enso.wanjian");
        // One press summons 20 swords, even though there is only one mob in reach.
        assertEquals(20, all(world, WanJianSwordEntity.class).size());
        assertTrue(told(player, "⚔×1 → "));
        HostExample.tick(server, 20);
        assertTrue(world.getEntities().stream().filter(e -> e instanceof WanJianSwordEntity)
                .allMatch(s -> s.method_5858(player) < 6 * 6));
        // 250 ticks in all are enough to kill the 30-point mob, and by then every sword is gone.
        // The next press still finds the skill cooling down.
        HostExample.tick(server, 230);
        assertFalse(mob.method_5805());
        assertEquals(0, all(world, WanJianSwordEntity.class).size());
        press("key.enso.wanjian");
        assertTrue(told(player, "万剑归宗冷却中"));
    }

    @Test
    void bKeyDevoursWeakMobsAndGrows() {
        learn(ExampleMod.TAOTIE_GONG_FA);
        class_1309 weak = spawn(class_1299.field_6055, 3, 0, 8);
        class_1309 strong = spawn(class_1299.field_6055, -3, 0, 40);
        press("key.enso.taotie");
        // Only the mob with 8 is devoured. The one with 40 stays, so strength decides which mobs
        // can be taken.
        assertTrue(weak.method_31481());
        assertFalse(strong.method_31481());
        // The essence tag records 8, which matches the devoured mob's 8.
        assertTrue(player.method_5752().containsAll(List.of("taotie_devour:1", "taotie_essence:8")));
        // 20 + 1 + 4 = 25 is the new maximum after one learn and one devour.
        assertEquals(20 + 1 + 4, player.method_6063(), 0.01);
        assertEquals(0.4, player.method_26825(class_5134.field_23724), 0.01);
        assertTrue(told(player, "饕餮吞噬"));
        press("key.enso.taotie");
        assertTrue(told(player, "吞噬调息中"));
    }

    @Test
    void manualSkillsBeforeLearningAreRefused() {
        press("key.enso.skill");
        press("key.enso.wanjian");
        press("key.enso.taotie");
        // All three presses are refused with their own message, and none of them has any effect in
        // the world.
        assertTrue(told(player, "你还没有学习功法"));
        assertTrue(told(player, "你还没有学习万剑归宗诀"));
        assertTrue(told(player, "你还没有学习饕餮吞天诀"));
        assertEquals(0, all(world, WanJianSwordEntity.class).size());
    }

    @Test
    void enchantFruitRaisesEveryLearnedTechnique() {
        learn(ExampleMod.GONG_FA);
        learn(ExampleMod.XUAN_WU_GONG_FA);
        class_1799 fruit = hold(player, ExampleMod.ENCHANT_FRUIT, 2);
        assertEquals(class_1269.field_5812, use());
        assertTrue(player.method_5752().containsAll(List.of("cultivation:gongfa:2", "cultivation:xuanwu:2")));
        // With both techniques at level 2 the maximum is 20 + 125 + 75 = 220, up from 120 for
        // GONG_FA alone at level 1.
        assertEquals(20 + 125 + 75, player.method_6063(), 0.01);
        assertEquals(25, player.method_26825(class_5134.field_23724), 0.01);
        assertTrue(told(player, "已提升 2 门功法"));
        // Raising two techniques uses up only one fruit: the count goes from 2 to 1.
        assertEquals(1, fruit.getCount());
    }

    @Test
    void enchantFruitWithNothingToRaiseIsRefused() {
        class_1799 fruit = hold(player, ExampleMod.ENCHANT_FRUIT, 2);
        assertEquals(class_1269.field_5814, use());
        assertTrue(told(player, "你尚未学会任何可提升的功法"));
        // A refused fruit is not consumed, so the count stays at 2.
        assertEquals(2, fruit.getCount());
    }

    @Test
    void superEnchantCyclesThenRaisesTheOffHandItemToOneHundred() {
        hold(player, ExampleMod.SUPER_ENCHANT, 1);
        class_1799 target = new class_1799(ExampleMod.TIAN_QIAN_SWORD);
        // The enchanter works on the off-hand stack, so the sword goes there and the selected slot
        // keeps the enchanter.
        player.method_31548().method_5447(class_1661.OFF_HAND_SLOT, target);
        player.setSneaking(true);
        // A sneaking use only changes which enchantment is picked, announced by name. A plain use
        // then applies it.
        use();
        assertTrue(told(player, "保护 (Protection)"));
        player.setSneaking(false);
        use();
        class_2487 entry = target.method_7921().method_10602(0);
        assertEquals("minecraft:protection", entry.method_10558("id"));
        // The first plain use adds protection at level 10.
        assertEquals(10, entry.method_10550("lvl"));
        for (int i = 0; i < 9; i++) use();
        // Each use adds 10, so nine more uses give 10 + 9 × 10 = 100.
        assertEquals(100, target.method_7921().method_10602(0).method_10550("lvl"));
        // At 100 the use is refused with field_5814.
        assertEquals(class_1269.field_5814, use());
        assertTrue(told(player, "该附魔已达到最高等级 100"));
        // Raising the level changes the one existing entry, so the list still holds a single
        // enchantment.
        assertEquals(1, target.method_7921().size());
    }

    @Test
    void tianQianHitsAlternateSingleAndAreaLightning() {
        hold(player, ExampleMod.TIAN_QIAN_SWORD, 1);
        class_1309 target = spawn(class_1299.field_6076, 0, 2, 1000);
        // The bystander stands 4 blocks east of the target and so shows whether a strike reaches
        // the area around it.
        class_1309 bystander = spawn(class_1299.field_6076, 4, 2, 100);
        player.attack(target);
        // The first hit is the swing's 47 plus a single 40-point bolt, giving 913. The bystander
        // is not touched.
        assertEquals(1000 - 47 - 40, target.method_6032(), 0.01);
        assertTrue(told(player, "九霄神雷"));
        assertEquals(100, bystander.method_6032(), 0.01);

        // The second swing comes with no tick in between, so field_6008 is zeroed first. The next
        // assertion counts the full 47 again.
        target.field_6008 = 0;
        player.attack(target);
        // The second hit is 47 plus a 25-point area strike: 913 - 72 = 841. The bystander also
        // takes 25 and goes from 100 to 75.
        assertEquals(1000 - 47 - 40 - 47 - 25, target.method_6032(), 0.01);
        assertEquals(75, bystander.method_6032(), 0.01);
        assertTrue(told(player, "雷霆万钧"));
        // Combo is read from the held stack and counts both hits.
        assertEquals(2, player.method_6047().method_7969().method_10550("Combo"));
    }

    @Test
    void tianQianWithKChargesAddsDamageAndABolt() {
        learn(ExampleMod.GONG_FA);
        class_1799 sword = hold(player, ExampleMod.TIAN_QIAN_SWORD, 1);
        press("key.enso.skill");
        // The skill key, pressed while the sword is held, loads it with 5 charges instead of
        // striking.
        assertEquals(5, sword.method_7969().method_10550("LightningCharges"));
        class_1309 target = spawn(class_1299.field_6055, 0, 2, 1000);
        player.attack(target);
        // 1000 - 67 - 40 - 1 = 892. A charged hit uses one charge (5 to 4), adds one ThunderPower,
        // calls one class_1538 and sets the target on fire.
        assertEquals(1000 - 67 - 40 - 1, target.method_6032(), 0.01);
        assertEquals(4, sword.method_7969().method_10550("LightningCharges"));
        assertEquals(1, sword.method_7969().method_10550("ThunderPower"));
        assertEquals(1, all(world, class_1538.class).size());
        assertTrue(target.isOnFire());
        assertTrue(told(player, "天雷淬剑"));
    }

    @Test
    void nightmareHeartGivesEffectsAndIsUsedUp() {
        class_1799 heart = hold(player, ExampleMod.NIGHTMARE_HEART, 2);
        use();
        assertTrue(player.hasStatusEffect(class_1294.field_5925));
        assertTrue(player.hasStatusEffect(class_1294.field_5907));
        assertTrue(player.hasStatusEffect(class_1294.field_5910));
        // Using the heart gives its three effects and takes only one heart from the stack of 2.
        assertEquals(1, heart.getCount());
    }

    @Test
    void spawnEggsSpawnTheirEntity() {
        // Every egg is used on the same block, and its entity is looked for at the position one
        // above it.
        class_2338 ground = new class_2338(1003, 63, 1003);
        for (class_1792 egg : List.of(ExampleMod.QI_TIAN_DA_SHENG_SPAWN_EGG, ExampleMod.ERLANG_SHEN_SPAWN_EGG, ExampleMod.AKAZA_SPAWN_EGG,
                ExampleMod.AKAZA_MINION_SPAWN_EGG, ExampleMod.JADE_EMPEROR_SPAWN_EGG, ExampleMod.DRAGON_KING_SPAWN_EGG,
                ExampleMod.YAN_WANG_SPAWN_EGG, ExampleMod.RULAI_FOZU_SPAWN_EGG, ExampleMod.ZHU_BAJIE_SPAWN_EGG, ExampleMod.NIGHTMARE_MAN_SPAWN_EGG)) {
            // The cast to class_1826 gives the egg's entity type, so each spawn is matched by type
            // and not by the egg.
            class_1299<?> type = ((class_1826) egg).getEntityType();
            hold(player, egg, 1);
            assertEquals(class_1269.field_5812, player.interactBlock(class_1268.field_5808, ground));
            assertTrue(world.getEntities().stream().anyMatch(e -> e.method_5864() == type && e.method_24515().equals(ground.method_10084())), type.toString());
            // Each egg is a single-item stack and is used up, leaving the slot empty before the
            // next egg is tried.
            assertTrue(player.method_6047().method_7960());
        }
    }
}
