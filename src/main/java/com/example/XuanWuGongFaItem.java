/*
 * Defines a one-use item that, when used from the main hand on the server, permanently grants the
 * "xuanwu" cultivation bonuses. Use adds a "learned_xuanwu" tag so that a second copy is refused,
 * sets the level to 1, and calls applyModifiers. That method adds health, armor, toughness and
 * knockback-resistance modifiers scaled by the CultivationHelper multiplier. Use then refills
 * health, plays sounds and particles, grants timed effects, prints a chat block and consumes one
 * item. applyModifiers is public and static and replaces its own modifiers by fixed UUIDs, so
 * rerunning it does not stack bonuses.
 */
package com.example;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;

import org.jetbrains.annotations.Nullable;

/**
 * 玄武功法物品
 * 右键学习：生命值+60、护甲+20、护甲韧性+15、完全击退抗性
 * 文言风格介绍
 */
public class XuanWuGongFaItem extends class_1792 {

    public XuanWuGongFaItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Off-hand use returns pass and does nothing, so learning only happens from the main hand.
        if (hand != class_1268.field_5808) {
            return class_1271.method_22430(user.method_5998(hand));
        }
        class_1799 itemStack = user.method_5998(hand);

        // The client returns success with no changes; state changes only on the server, which also
        // makes the cast to the server world below valid.
        if (world.method_8608()) {
            return class_1271.method_22427(itemStack);
        }

        // 检查是否已学会
        if (user.method_5752().contains("learned_xuanwu")) {
            // The true flag shows this refusal in the overlay bar instead of chat, and fail leaves
            // the stack unconsumed.
            user.method_7353(class_2561.method_43470(
                    "§c你已经领悟了不灭金身诀！"), true);
            return class_1271.method_22431(itemStack);
        }

        // 标记已学会
        user.method_5780("learned_xuanwu");

        // 设置武道层级为1
        CultivationHelper.setLevel(user, "xuanwu", 1);
        // 应用属性修饰符（含境界倍率）
        applyModifiers(user);

        // 立即恢复生命到新上限
        user.method_6033(user.method_6063());

        // 音效
        class_3218 sw = (class_3218) world;
        // The steps above run in a needed order: setLevel comes before applyModifiers so that the
        // multiplier sees level 1, and the health refill comes after, so it fills to the raised
        // maximum.
        sw.method_8396(null, user.method_24515(),
                class_3417.field_15195, class_3419.field_15248, 2.0f, 0.8f);
        sw.method_8396(null, user.method_24515(),
                class_3417.field_14722, class_3419.field_15248, 2.0f, 0.5f);
        sw.method_8396(null, user.method_24515(),
                class_3417.field_14703, class_3419.field_15248, 2.0f, 0.8f);

        // 粒子效果
        sw.method_14199(class_2398.field_11238,
                user.method_23317(), user.method_23318(), user.method_23321(),
                80, 2.0, 2.0, 2.0, 0.3);
        // This spawns 100 particles with a spread of 3, 2 and 3 per axis, centred 3 blocks above
        // the player's position, at speed 0.5.
        sw.method_14199(class_2398.field_11232,
                user.method_23317(), user.method_23318() + 3.0, user.method_23321(),
                100, 3.0, 2.0, 3.0, 0.5);
        sw.method_14199(class_2398.field_11207,
                user.method_23317(), user.method_23318() + 1.0, user.method_23321(),
                60, 2.0, 2.5, 2.0, 0.1);
        sw.method_14199(class_2398.field_11208,
                user.method_23317(), user.method_23318() + 1.0, user.method_23321(),
                50, 1.5, 1.5, 1.5, 0.3);

        // 立即给予增益效果
        user.method_6092(new class_1293(class_1294.field_5907, 600, 4, false, true));
        // Durations are in ticks: 600 is 30 seconds at 20 ticks per second, and amplifier 4 is
        // level V.
        user.method_6092(new class_1293(class_1294.field_5898, 600, 4, false, true));
        user.method_6092(new class_1293(class_1294.field_5924, 600, 4, false, true));
        user.method_6092(new class_1293(class_1294.field_5923, 12000, 0, false, true));

        // 文言风格聊天消息
        user.method_7353(class_2561.method_43470(
                "\u00a7b\u00a7l\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550"), false);
        // Message lines pass false so they go to chat; the same escaped divider text opens and
        // closes the block.
        user.method_7353(class_2561.method_43470(
                "§3§l  🛡 不灭金身诀 🛡"), false);
        user.method_7353(class_2561.method_43470(""), false);
        user.method_7353(class_2561.method_43470(
                "§f  共工怒撞不周山，天柱崩塔。"), false);
        user.method_7353(class_2561.method_43470(
                "§f  玄武以身护苍生，不灭之力凝结成诀。"), false);
        user.method_7353(class_2561.method_43470(
                "§f  金身不坏，万法不侵……"), false);
        user.method_7353(class_2561.method_43470(""), false);
        user.method_7353(class_2561.method_43470(
                "§a  ♥ 生命值 +60"), false);
        user.method_7353(class_2561.method_43470(
                "§9  🛡 护甲 +20"), false);
        user.method_7353(class_2561.method_43470(
                "§9  🛡 护甲韧性 +15"), false);
        user.method_7353(class_2561.method_43470(
                "§e  ⬛ 击退抗性: 完全免疫"), false);
        user.method_7353(class_2561.method_43470(
                "\u00a7b\u00a7l\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550"), false);

        // One item is used up only on a successful first-time learn; the refusal path above keeps
        // the stack.
        itemStack.method_7934(1);
        return class_1271.method_22427(itemStack);
    }

    /**
     * These fixed UUIDs mark this item's modifier on each attribute, so applyModifiers can find
     * and remove its own earlier copy before adding a new one.
     */
    private static final UUID ARMOR_MODIFIER_UUID =
            UUID.fromString("c3d4e5f6-a7b8-9012-cdef-234567890abc");
    private static final UUID TOUGHNESS_MODIFIER_UUID =
            UUID.fromString("d4e5f6a7-b8c9-0123-defa-34567890abcd");
    private static final UUID KNOCKBACK_MODIFIER_UUID =
            UUID.fromString("e5f6a7b8-c9d0-1234-efab-4567890abcde");
    private static final UUID HEALTH_MODIFIER_UUID =
            UUID.fromString("f6a7b8c9-d0e1-2345-fabc-567890abcdef");

    /**
     * 应用护甲、护甲韧性、生命值和击退抗性修饰符（含境界倍率）
     */
    public static void applyModifiers(class_1657 player) {
        // 生命值 +60，乘以境界倍率
        class_1324 healthAttr = player.method_5996(class_5134.field_23716);
        // The multiplier is read once and scales all four bonuses. Example: 1.5 gives health +90,
        // armor +30, toughness +22.5 and knockback resistance min(1.0, 1.5) = 1.0; 0.5 gives +30,
        // +10, +7.5 and 0.5.
        double multiplier = CultivationHelper.multiplier(player, "xuanwu");
        // An attribute the player lacks is skipped without error, and the other three are still
        // applied.
        if (healthAttr != null) {
            // Removing first means each call leaves exactly one such modifier, carrying the latest
            // multiplier.
            healthAttr.method_6200(HEALTH_MODIFIER_UUID);
            // Addition mode adds the value to the attribute's total, and a persistent modifier is
            // saved with the player.
            healthAttr.method_26837(new class_1322(HEALTH_MODIFIER_UUID,
                    "xuanwu_health", 60.0 * multiplier, class_1322.class_1323.field_6328));
        }

        // 护甲 +20
        class_1324 armorAttr = player.method_5996(class_5134.field_23724);
        if (armorAttr != null) {
            armorAttr.method_6200(ARMOR_MODIFIER_UUID);
            armorAttr.method_26837(new class_1322(ARMOR_MODIFIER_UUID,
                    "xuanwu_armor", 20.0 * multiplier, class_1322.class_1323.field_6328));
        }

        // 护甲韧性 +15
        class_1324 toughnessAttr = player.method_5996(class_5134.field_23725);
        if (toughnessAttr != null) {
            toughnessAttr.method_6200(TOUGHNESS_MODIFIER_UUID);
            toughnessAttr.method_26837(new class_1322(TOUGHNESS_MODIFIER_UUID,
                    "xuanwu_toughness", 15.0 * multiplier, class_1322.class_1323.field_6328));
        }

        // 击退抗性（完全免疫，封顶1.0保持免疫）
        class_1324 kbAttr = player.method_5996(class_5134.field_23718);
        if (kbAttr != null) {
            kbAttr.method_6200(KNOCKBACK_MODIFIER_UUID);
            // The value is capped at 1.0 because a resistance of 1 already means full immunity; a
            // multiplier below 1 gives only partial resistance.
            kbAttr.method_26837(new class_1322(KNOCKBACK_MODIFIER_UUID,
                    "xuanwu_knockback_resist", Math.min(1.0, multiplier),
                    class_1322.class_1323.field_6328));
        }
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        // Always returning true makes every stack of this item show the enchantment glint.
        return true;
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 world,
                            List<class_2561> tooltip, class_1836 context) {
        // Parent tooltip lines come first, and the added lines follow in a fixed order, with empty
        // text entries acting as blank separators.
        super.method_7851(stack, world, tooltip, context);
        tooltip.add(class_2561.method_43470(
                "§3不周山崩，玄武以身护苍生").method_27692(class_124.field_1062));
        tooltip.add(class_2561.method_43470(
                "§7不灭之力，凝结成诀，藏于龙宫宝库"));
        tooltip.add(class_2561.method_43473());
        tooltip.add(class_2561.method_43470(
                "§a右键: 学习功法").method_27692(class_124.field_1060));
        tooltip.add(class_2561.method_43470(
                "§7  ♥ 生命值 +60").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470(
                "§7  🛡 护甲 +20").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470(
                "§7  🛡 护甲韧性 +15").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470(
                "§7  ⬛ 击退抗性: 完全免疫").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43473());
        tooltip.add(class_2561.method_43470(
                "§8§o不周天柱碎，玄武护苍生。").method_27692(class_124.field_1063));
        tooltip.add(class_2561.method_43470(
                "§8§o金身不灭体，万劫亦长存。").method_27692(class_124.field_1063));
    }
}
