/*
 * Implements a consumable item that teaches a sword technique, plus the static skill routine that
 * the technique unlocks. Using the item in the main hand, on the world side where method_8608 is
 * false, does four things: it tags the player learned_wanjian, sets the wanjian level, applies
 * scaled health and attack modifiers, and plays effects before consuming one item. activateSkill
 * must be called with a server player. It checks that tag and a tick-based cooldown tag, shares 20
 * swords among nearby non-player mobs by effective health, and spawns one WanJianSwordEntity per
 * sword, which carries out the strike itself. applyModifiers replaces its own modifiers rather
 * than stacking them, so calling it again is harmless.
 */
package com.example;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;

import org.jetbrains.annotations.Nullable;

public class WanJianGuiZongItem extends class_1792 {

    /**
     * Fixed identifiers let applyModifiers find and remove its own health modifier before adding a
     * new one; DAMAGE_MODIFIER_UUID plays the same role for the attack modifier.
     */
    private static final UUID HEALTH_MODIFIER_UUID =
            UUID.fromString("11223344-5566-7788-99aa-bbccddeeff00");
    private static final UUID DAMAGE_MODIFIER_UUID =
            UUID.fromString("22334455-6677-8899-aabb-ccddeeff0011");

    public WanJianGuiZongItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Any hand other than field_5808 gets a pass result with the unchanged stack, so the
        // technique can only be learned from that hand.
        if (hand != class_1268.field_5808)
            return class_1271.method_22430(user.method_5998(hand));

        class_1799 stack = user.method_5998(hand);

        // Where method_8608 is true nothing is changed; tags, attributes and the stack count are
        // only altered past this check, which is also where the world is cast to class_3218.
        if (world.method_8608())
            return class_1271.method_22427(stack);

        // The learned_wanjian tag is the only record of learning; if it is present, the use fails
        // with an action-bar message and the item is not consumed.
        if (user.method_5752().contains("learned_wanjian")) {
            user.method_7353(
                    class_2561.method_43470("§c你已经领悟了万剑归宗诀！"),
                    true);
            return class_1271.method_22431(stack);
        }

        // Order matters here: the tag and level are written before applyModifiers so that its
        // CultivationHelper.multiplier call runs after the level is set, and method_6033 comes
        // last so it reads the attribute values just changed.
        user.method_5780("learned_wanjian");
        CultivationHelper.setLevel(user, "wanjian", 1);
        applyModifiers(user);
        user.method_6033(user.method_6063());

        class_3218 serverWorld = (class_3218) world;

        serverWorld.method_8396(null, user.method_24515(),
                class_3417.field_15195, class_3419.field_15248, 3.0F, 0.5F);
        serverWorld.method_8396(null, user.method_24515(),
                class_3417.field_14792, class_3419.field_15248, 1.5F, 2.0F);
        serverWorld.method_8396(null, user.method_24515(),
                class_3417.field_14865, class_3419.field_15248, 2.0F, 1.0F);

        // Five particle rings with radii 2, 4, 6, 8 and 10 blocks, starting 1 above the feet and
        // rising 0.5 per ring; each ring gets one particle every 5 degrees, so 72 per ring and 360
        // in all.
        for (int ring = 0; ring < 5; ring++) {
            double radius = 2 + ring * 2.0;
            for (int deg = 0; deg < 360; deg += 5) {
                double rad = Math.toRadians(deg);
                serverWorld.method_14199(class_2398.field_11207,
                        user.method_23317() + radius * Math.cos(rad),
                        user.method_23318() + 1 + ring * 0.5,
                        user.method_23321() + radius * Math.sin(rad),
                        1, 0, 0.2, 0, 0.02);
            }
        }
        serverWorld.method_14199(class_2398.field_11220,
                user.method_23317(), user.method_23318() + 1, user.method_23321(),
                150, 3.0, 4.0, 3.0, 1.0);
        serverWorld.method_14199(class_2398.field_11216,
                user.method_23317(), user.method_23318(), user.method_23321(),
                80, 3.0, 1.0, 3.0, 0.2);

        // Durations are in ticks, so 400 and 600 are 20 and 30 seconds at 20 ticks per second;
        // amplifier 4 means level five.
        user.method_6092(new class_1293(
                class_1294.field_5912, 400, 0, false, false));
        user.method_6092(new class_1293(
                class_1294.field_5924, 600, 4, false, true));
        user.method_6092(new class_1293(
                class_1294.field_5910, 600, 4, false, true));
        user.method_6092(new class_1293(
                class_1294.field_5907, 600, 4, false, true));

        // These go to chat rather than the action bar (second argument false), so the whole block
        // stays readable; the bonus figures shown are fixed text, while the applied modifiers are
        // scaled by the multiplier.
        user.method_7353(
                class_2561.method_43470("\u00a75\u00a7l\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550"), false);
        user.method_7353(
                class_2561.method_43470("§d§l  ⚔ 万剑归宗诀 ⚔"), false);
        user.method_7353(
                class_2561.method_43470(""), false);
        user.method_7353(
                class_2561.method_43470("§f  如来佛祖以无上佛力将三界万剑之意"), false);
        user.method_7353(
                class_2561.method_43470("§f  汇聚一体，创出这门超越一切的剑诀。"), false);
        user.method_7353(
                class_2561.method_43470("§f  万剑归心，一剑破万法……"), false);
        user.method_7353(
                class_2561.method_43470(""), false);
        user.method_7353(
                class_2561.method_43470("§a  ♥ 生命值 +200"), false);
        user.method_7353(
                class_2561.method_43470("§c  ⚔ 攻击力 +15"), false);
        user.method_7353(
                class_2561.method_43470("§d  ⚔ 解锁技能: §5§l万剑归宗"), false);
        user.method_7353(
                class_2561.method_43470("§7     (按 M 键释放，冷却 60 秒)"), false);
        user.method_7353(
                class_2561.method_43470("\u00a75\u00a7l\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550"), false);

        // One item is consumed only on a successful first learning; every earlier return leaves
        // the stack as it was.
        stack.method_7934(1);
        return class_1271.method_22427(stack);
    }

    /**
     * Casting entry point; the player's world is cast to class_3218. The cooldown tag is written
     * as soon as both checks pass, so the cooldown starts whether or not any target is found.
     */
    public static void activateSkill(class_3222 player) {
        class_3218 serverWorld = (class_3218) player.method_37908();

        if (!player.method_5752().contains("learned_wanjian")) {
            player.method_7353(
                    class_2561.method_43470("§c你还没有学习万剑归宗诀！"), true);
            return;
        }

        // The cooldown lives in a tag of the form wanjian_cd:<world time>. The first matching tag
        // is used and then replaced on each cast, so normally only one exists; a suffix that is
        // not a number makes Long.parseLong throw.
        String cooldownTag = null;
        for (String t : player.method_5752()) {
            if (t.startsWith("wanjian_cd:")) { cooldownTag = t; break; }
        }
        if (cooldownTag != null) {
            long lastUsed = Long.parseLong(cooldownTag.split(":")[1]);
            long now = serverWorld.method_8510();
            // 1200 ticks is the 60-second cooldown. Example: lastUsed 1000 and now 1500 give
            // remaining 700, shown as 35 seconds by integer division. Once remaining reaches 0,
            // the old tag is removed and a fresh one is written.
            long remaining = 1200 - (now - lastUsed);
            if (remaining > 0) {
                player.method_7353(
                        class_2561.method_43470("§c万剑归宗冷却中… " + (remaining / 20) + "秒"), true);
                return;
            }
            player.method_5752().remove(cooldownTag);
        }
        player.method_5780("wanjian_cd:" + serverWorld.method_8510());

        // Damage per sword is BASE_DAMAGE_PER_SWORD (35) times the wanjian multiplier, so with a
        // multiplier of 1 each sword deals 35.
        int totalSwords = 20;
        float damagePerSword = (float) (WanJianSwordEntity.BASE_DAMAGE_PER_SWORD
                * CultivationHelper.multiplier(player, "wanjian"));
        // The swords display a one-count copy of the main-hand item when it is a class_1829, and
        // otherwise a TIAN_QIAN_SWORD stack.
        class_1799 swordStack = player.method_6047();
        if (!(swordStack.method_7909() instanceof class_1829)) {
            swordStack = new class_1799(ExampleMod.TIAN_QIAN_SWORD);
        }
        class_1799 visualSword = swordStack.method_7972();
        visualSword.method_7939(1);

        player.method_7353(
                class_2561.method_43470("§5§l⚔ 万剑归宗 — 聚剑！ ⚔"), true);

        serverWorld.method_8396(null, player.method_24515(),
                class_3417.field_15119, class_3419.field_15248, 3.0F, 0.5F);
        serverWorld.method_8396(null, player.method_24515(),
                class_3417.field_14706, class_3419.field_15248, 2.0F, 0.5F);

        // Candidates are living, non-player entities other than the caster, inside the caster's
        // bounding box grown by 25 blocks each way. They are sorted nearest first by method_5858,
        // so close enemies are served before the supply of swords runs out.
        class_238 area = player.method_5829().method_1014(25.0);
        List<class_1309> targets = serverWorld.method_8390(
                class_1309.class, area,
                e -> e != player && e.method_5805() && !(e instanceof class_1657));

        targets.sort((a, b) -> Double.compare(
                player.method_5858(a), player.method_5858(b)));

        List<class_1309> swordTargets = new ArrayList<>();
        int swordsRemaining = totalSwords;

        for (class_1309 target : targets) {
            if (swordsRemaining <= 0) break;

            // Swords per target come from armour-weighted health. Example: hp 20 and armour 10
            // give 20 × 1.4 = 28, and with 35 damage per sword ceil(0.8) = 1 sword. Hp 200 and
            // armour 20 give 360 / 35 = 10.3, so 11 swords. Math.max keeps at least one sword even
            // at zero health, and Math.min caps the count at the swords left.
            float hp = target.method_6032();
            float armor = target.method_6096();
            float effectiveHP = hp * (1.0f + armor * 0.04f);
            int swordsNeeded = Math.max(1, (int) Math.ceil(
                    effectiveHP / damagePerSword));
            int swordsToUse = Math.min(swordsNeeded, swordsRemaining);

            // The target is repeated once per sword so that entry i of swordTargets becomes the
            // target of sword i in the spawn loop below.
            for (int i = 0; i < swordsToUse; i++)
                swordTargets.add(target);
            player.method_7353(
                    class_2561.method_43470("§d  ⚔×" + swordsToUse
                            + " → §f" + target.method_5477().getString()
                            + " §7(按血量分配，10秒后出剑)"),
                    false);
            swordsRemaining -= swordsToUse;
        }

        // With no targets, all 20 swords still spawn with null targets and choose one themselves
        // when they launch.
        if (targets.isEmpty()) {
            player.method_7353(
                    class_2561.method_43470("§7万剑已成阵，附近暂时没有敌人。"), false);
        } else if (swordsRemaining > 0) {
            player.method_7353(
                    class_2561.method_43470("§7  " + swordsRemaining + " 剑留在剑阵中待命。"), false);
        }

        // Each sword gets its index, which the entity uses to pick its orbit ring and slot. Swords
        // past the end of swordTargets get a null target. If method_5883 returns null, that index
        // is skipped and its assigned target loses that sword.
        for (int i = 0; i < totalSwords; i++) {
            WanJianSwordEntity sword = ExampleMod.WANJIAN_SWORD.method_5883(serverWorld);
            if (sword == null) continue;

            class_1309 target = i < swordTargets.size() ? swordTargets.get(i) : null;
            sword.configure(player, target, visualSword, i, totalSwords, damagePerSword);

            // Start points are spaced 18 degrees apart (2π / 20) around the caster, 15 to 21
            // blocks out and 2 to 6 blocks up. The offsets are scaled by method_43058 values drawn
            // from method_6051, and each sword converges inward from its start point.
            double angle = (i * Math.PI * 2) / totalSwords;
            double startDistance = 15.0 + player.method_6051().method_43058() * 6.0;
            double startX = player.method_23317() + Math.cos(angle) * startDistance;
            double startZ = player.method_23321() + Math.sin(angle) * startDistance;
            double startY = player.method_23318() + 2.0 + player.method_6051().method_43058() * 4.0;
            sword.method_5808(startX, startY, startZ, 0.0F, 0.0F);

            serverWorld.method_8649(sword);
        }

        doShockwave(serverWorld, player);
    }

    /**
     * Three flat rings at radii 5, 11 and 17 blocks, each 0.3 higher than the last, with 72
     * particles per ring.
     */
    private static void doShockwave(class_3218 serverWorld, class_3222 player) {
        for (int ring = 0; ring < 3; ring++) {
            double radius = 5 + ring * 6.0;
            for (int deg = 0; deg < 360; deg += 5) {
                double rad = Math.toRadians(deg);
                serverWorld.method_14199(class_2398.field_11207,
                        player.method_23317() + radius * Math.cos(rad),
                        player.method_23318() + 0.5 + ring * 0.3,
                        player.method_23321() + radius * Math.sin(rad),
                        1, 0, 0.2, 0, 0.03);
            }
        }
    }

    /**
     * Each attribute's old modifier is removed by its UUID before the new one is added, so
     * repeated calls replace the bonus instead of adding to it. Health gets 200 and attack gets
     * 15, both times the current wanjian multiplier; an attribute that returns null is skipped.
     */
    public static void applyModifiers(class_1657 player) {
        class_1324 health =
                player.method_5996(class_5134.field_23716);
        if (health != null) {
            health.method_6200(HEALTH_MODIFIER_UUID);
            health.method_26837(new class_1322(
                    HEALTH_MODIFIER_UUID, "wanjian_health",
                    200.0 * CultivationHelper.multiplier(player, "wanjian"),
                    class_1322.class_1323.field_6328));
        }
        class_1324 attack =
                player.method_5996(class_5134.field_23721);
        if (attack != null) {
            attack.method_6200(DAMAGE_MODIFIER_UUID);
            attack.method_26837(new class_1322(
                    DAMAGE_MODIFIER_UUID, "wanjian_damage",
                    15.0 * CultivationHelper.multiplier(player, "wanjian"),
                    class_1322.class_1323.field_6328));
        }
    }

    @Override
    public boolean method_7886(class_1799 stack) { return true; }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 world,
            List<class_2561> tooltip, class_1836 ctx) {
        // The lore lines are appended after whatever the superclass adds.
        super.method_7851(stack, world, tooltip, ctx);
        tooltip.add(class_2561.method_43470("§5§l三界至尊剑诀")
                .method_27692(class_124.field_1064));
        tooltip.add(class_2561.method_43470("§7如来以无上佛力汇聚三界万剑之意"));
        tooltip.add(class_2561.method_43473());
        tooltip.add(class_2561.method_43470("§a右键: 学习功法")
                .method_27692(class_124.field_1060));
        tooltip.add(class_2561.method_43470("§7  ♥ 生命值 +200")
                .method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470("§7  ⚔ 攻击力 +15")
                .method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470("§7  ⚔ 解锁技能: 万剑归宗")
                .method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43473());
        tooltip.add(class_2561.method_43470("§8§o一剑破万法，万剑归一宗。")
                .method_27692(class_124.field_1063));
        tooltip.add(class_2561.method_43470("§8§o三界剑意聚，诸天尽俯首。")
                .method_27692(class_124.field_1063));
    }
}
